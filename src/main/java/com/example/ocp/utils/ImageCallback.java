/*
 * Reports an image load as either the loaded path or an error message.
 */
package com.example.ocp.utils;

public interface ImageCallback {
    void loadImageSuccess(String path);

    void error(String message);
}
