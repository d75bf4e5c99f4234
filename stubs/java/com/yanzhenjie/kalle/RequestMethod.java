// Stand-in for Kalle's RequestMethod (com.yanzhenjie.kalle): the HTTP method of a request.
package com.yanzhenjie.kalle;

public enum RequestMethod {
    POST
}
