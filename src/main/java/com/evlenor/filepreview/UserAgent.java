package com.evlenor.filepreview;

/**
 * The user-agent prefix (device, system, network and app fields) that AndroidUtils.getUserAgent
 * builds; WebViewActivity puts it before the web view's own.
 */
public class UserAgent extends AndroidUtils {
}
