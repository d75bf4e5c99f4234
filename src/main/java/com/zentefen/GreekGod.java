/*
 * Declares one operation, doMath, which takes no arguments and returns nothing; Loki implements
 * it.
 */
package com.zentefen;

public interface GreekGod {

    void doMath();
}
