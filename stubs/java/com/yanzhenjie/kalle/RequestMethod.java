/*
 * Stand-in for Kalle's RequestMethod (com.yanzhenjie:kalle, not served by any registry here).
 */
package com.yanzhenjie.kalle;

public enum RequestMethod {
    POST
}
