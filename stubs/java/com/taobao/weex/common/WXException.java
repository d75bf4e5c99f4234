// Stand-in for Weex's WXException (com.taobao.weex.common): a module registration that failed.
package com.taobao.weex.common;

public class WXException extends Exception {
}
