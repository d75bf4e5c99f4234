/*
 * Serializes any subclass instance to JSON through a new Gson.
 */
package com.evlenor.filepreview;

import com.google.gson.Gson;

public class BaseType {


    public String toJson() {
        return new Gson().toJson(this);
    }

}
