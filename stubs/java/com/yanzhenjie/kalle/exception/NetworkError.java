// Stand-in for Kalle's NetworkError (com.yanzhenjie.kalle.exception): a failed HTTP exchange.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class NetworkError extends IOException {
    public NetworkError(String message) {
        super(message);
    }
}
