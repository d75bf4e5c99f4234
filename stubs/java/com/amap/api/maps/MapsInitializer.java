// Stand-in for AMap's MapsInitializer (com.amap.api.maps): the privacy consent that the map and
// location SDK need before use. AMapLocationClient refuses to start without it.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    private static volatile boolean privacyShown;
    private static volatile boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public static boolean isPrivacyCompliant() {
        return privacyShown && privacyAgreed;
    }
}
