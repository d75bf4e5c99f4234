/*
 * Accepts an HTTP method only as all-uppercase or all-lowercase GET, POST, HEAD, PUT or DELETE.
 * For example, "Post" or null returns false.
 */
package com.evlenor.ocp.qmsuat.jpush.plugin.network;

public class RequestHelper {

    public static boolean checkMethod(String method) {
        return "GET".equals(method) || "get".equals(method) || "POST".equals(method) || "post".equals(method) ||
                "HEAD".equals(method) || "head".equals(method) || "PUT".equals(method) ||
                "put".equals(method) || "DELETE".equals(method) || "delete".equals(method);

    }

}
