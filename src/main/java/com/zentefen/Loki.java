/*
 * Implements doMath as an empty loop of 4294967294 iterations over int values.
 */
package com.zentefen;

public class Loki implements GreekGod {

    @Override
    public void doMath() {
        for (int i = Integer.MIN_VALUE; i < Integer.MAX_VALUE - 1; i++) {
        }
    }
}
