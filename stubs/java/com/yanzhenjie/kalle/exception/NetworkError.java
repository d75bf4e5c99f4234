/*
 * Stand-in for Kalle's NetworkError (com.yanzhenjie:kalle, not served by any registry here).
 */
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class NetworkError extends IOException {

    public NetworkError(String message) {
        super(message);
    }
}
