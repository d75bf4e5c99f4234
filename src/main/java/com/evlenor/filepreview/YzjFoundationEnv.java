/*
 * Keeps process-wide static state: the registered Application and a host string. registerApp must
 * run before getApp. The host starts from HostSettings.url applied to a default address and can be
 * replaced at any time with setHost.
 */
package com.evlenor.filepreview;

import com.example.ocp.global.HostSettings;
import android.app.Application;

import java.util.Objects;

public final class YzjFoundationEnv {

    private static Application sApplication;
    private static String host = HostSettings.url("https://yunzhijia.com");

    public static Application getApp() {
        // Fails fast with a NullPointerException until registerApp has stored an Application.
        Objects.requireNonNull(sApplication, "u should register app first");
        return sApplication;
    }


    public static void registerApp(Application context) {
        YzjFoundationEnv.sApplication = context;
    }

    public static void setHost(String host) {
        YzjFoundationEnv.host = host;
    }

    public static String getHost() {
        return host;
    }


}
