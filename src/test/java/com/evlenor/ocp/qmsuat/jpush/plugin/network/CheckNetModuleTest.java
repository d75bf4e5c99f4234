/*
 * Checks that the native utils module's getNetState answers the script with the Wi-Fi signal: -110
 * while Wi-Fi is disconnected, and the connection's RSSI, here -55, once it is connected, each
 * call made from a separate thread as the script engine makes it.
 */
package com.evlenor.ocp.qmsuat.jpush.plugin.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import testsupport.MiniHost;

/** The script asks for the Wi-Fi signal from its own (JS) thread, as the engine runs it. */
@RunWith(RobolectricTestRunner.class)
public class CheckNetModuleTest {

    @Test
    public void wifiSignalIsReturnedToTheScript() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MiniHost mp = new MiniHost();
        // Passing no callback means the answer is the value callModuleMethod returns, which the
        // executor's Future then yields.
        Callable<Object> ask = () -> mp.page.callModuleMethod("BGYUniappPlugin-BGYNativeUtils", "getNetState", "[]", null);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports the Wi-Fi network as disconnected so the module takes its no-Wi-Fi branch.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // get() blocks until the call on the worker thread finishes.
        assertEquals(-110, Executors.newSingleThreadExecutor().submit(ask).get());

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-55);
        // The RSSI of -55 is set on the connection info the WifiManager reports, which is what the
        // module reads once Wi-Fi is connected.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        assertEquals(-55, Executors.newSingleThreadExecutor().submit(ask).get());
    }
}
