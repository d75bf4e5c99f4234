package com.example.ocp.utils;

import android.content.Context;
import android.webkit.CookieManager;

import com.blankj.utilcode.util.NetworkUtils;

public class NetWorkUtils {

    /**
     * Whether a network connection is up.
     */
    public static boolean checkCurNetWorkStatus(Context context) {
        return com.caldevan.usagestats.utils.NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * The kind of the current network: "WIFI", "5G", "4G", "3G", "2G", "ETHERNET", "UNKNOWN" or
     * "NO".
     */
    public static String getNetworkType() {
        return NetworkUtils.getNetworkType().name().replace("NETWORK_", "");
    }

    /**
     * Gives the web views the single sign-on token of the BIP login as a cookie of the domain, so
     * pages there open signed in.
     */
    public static void injectBipCookie(Context context, String ssoToken, String domain) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(domain, "ssoTokenId=" + ssoToken + "; domain=" + domain + "; path=/");
        cookieManager.flush();
    }
}
