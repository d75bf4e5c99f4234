/*
 * Opens WebViewActivity from intents as the app builds them and checks what reaches the WebView
 * and the screen. The first test waits for the page to load after the sso token arrives, then
 * checks the cookie and the user agent. The second test posts a title through the Cordova plugin
 * manager, read by reflection from CordovaActivity's appView. It then closes the page through the
 * AndroidInterface bridge and through BGYBridge. The third test feeds the WebView's download
 * listener and reads the KdFileInfo handed to FilePreviewActivity. idle moves the looper clock in
 * 100 ms steps, with short real sleeps so that replies from other threads can arrive.
 */
package com.evlenor.ocp.qmsuat.jpush.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evlenor.filepreview.FilePreviewActivity;
import com.evlenor.filepreview.KdFileInfo;
import com.evlenor.ocp.qmsuat.R;
import com.example.ocp.utils.SharePreferenceUtils;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import testsupport.SignedIn;
import testsupport.StandInTest;

/** The Cordova web page (WebViewActivity) as the app opens it for an item, a mini program or a menu. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends StandInTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static WebView view(WebViewActivity page) {
        return page.findViewById(100);
    }

    /**
     * Moves the looper clock by ms in 100 ms steps, with 10 ms of real sleep per step; for
     * example, ms = 2500 gives 25 steps.
     */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void pageForPartnerIsLoadedWithItsSsoCookie() throws Exception {
        SignedIn.as(app, "gys_lisi", "Ls@2024pass");
        WebViewActivity page = open(new Intent(app, WebViewActivity.class).putExtra("url", base + "/h5/item")
                .putExtra("param", "id=7").putExtra("needSsoToken", true));
        WebView wv = view(page);
        // Polls until a URL is loaded, for at most about 10 s of looper time.
        for (int i = 0; i < 100 && shadowOf(wv).getLastLoadedUrl() == null; i++) {
            idle(100);
        }
        // the page is loaded only once the stand-in's ssoTokenId sits in the sign-in host's cookie
        assertEquals(base + "/h5/item?id=7&clientOs=android&source=ISP", shadowOf(wv).getLastLoadedUrl());
        String sso = SharePreferenceUtils.getPROCESSString(app, "SSO_TOKEN");
        // The length check comes first because an empty token would make the contains test pass on
        // the bare name.
        assertTrue(sso.length() > 0 && CookieManager.getInstance().getCookie("127.0.0.1").contains("ssoTokenId=" + sso));
        // the app's user agent leads (device id, system, version, screen, client id)
        String ua = wv.getSettings().getUserAgentString();
        assertTrue(ua, ua.matches("deviceid:\\w+;os:Andorid;.*appversion:2\\.6\\.7\\(v384\\);screen:\\d+x\\d+;.*clientId:10201;Mozilla.*"));
    }

    @Test
    public void pageTitleAndCloseReachTheScreen() throws Exception {
        SignedIn.as(app, "zhangsan", "Zs@2024pass");
        WebViewActivity page = open(new Intent(app, WebViewActivity.class).putExtra("url", base + "/h5/item?id=8"));
        assertEquals(base + "/h5/item?id=8", shadowOf(view(page)).getLastLoadedUrl());
        // appView is not public, so it is read by reflection, and the same Field is reused for the
        // second page.
        Field f = CordovaActivity.class.getDeclaredField("appView");
        f.setAccessible(true);
        // the page names itself: its title message goes through BGYBridge to the title bar
        ((CordovaWebView) f.get(page)).getPluginManager().postMessage("title", "Item 8");
        // Runs the posted message so the title is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Item 8", ((TextView) page.findViewById(R.id.title)).getText().toString());

        int[] refreshed = new int[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed[0]++;
            }
        }, new IntentFilter("com.example.refresh.todo")); // as the to-do lists listen
        for (int i = 0; i < 100 && SharePreferenceUtils.getIntValue(app, "TODOLISTREFRESH_DELAY_KEY") != 3000; i++) {
            idle(100); // the page asked the back-end for the refresh delay when it opened
        }
        Object bridge = shadowOf(view(page)).getJavascriptInterface("AndroidInterface");
        Method call = bridge.getClass().getMethod("call", String.class);
        call.setAccessible(true);
        // Closing through the bridge finishes the page at once; the to-do refresh follows later.
        call.invoke(bridge, "ctx:1:closeWebView:");
        assertTrue(page.isFinishing());
        // the to-do lists refresh after the delay the back-end sets (3 s)
        idle(2500);
        // At 2.5 s the 3 s delay has not passed yet, so no broadcast has arrived.
        assertEquals(0, refreshed[0]);
        idle(1000);
        // One more second, 3.5 s in all, passes the delay, and exactly one broadcast has arrived.
        assertEquals(1, refreshed[0]);

        // BGYBridge.closeWebView closes an open page
        WebViewActivity other = open(new Intent(app, WebViewActivity.class).putExtra("url", base + "/h5/other"));
        ((CordovaWebView) f.get(other)).getPluginManager().getPlugin("BGYBridge").execute("closeWebView", new JSONArray(), null);
        assertTrue(other.isFinishing());
    }

    @Test
    public void downloadOnThePageOpensThePreview() throws Exception {
        SignedIn.as(app, "zhangsan", "Zs@2024pass");
        WebViewActivity page = open(new Intent(app, WebViewActivity.class).putExtra("url", base + "/h5/files"));
        String url = base + "/gateway/channel/v1/fileInfo/downloadFile?fileId=F-DOC-1";
        // The cookie stored for the download URL is expected to be copied into the file info.
        CookieManager.getInstance().setCookie(url, "SESSION=s1");
        shadowOf(view(page)).getDownloadListener().onDownloadStart(url, "ua", "attachment; filename=\"%E6%8A%A5%E5%91%8A.pdf\"",
                "application/pdf", 23);
        // The download does not run in the page; it starts the preview screen at once.
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        KdFileInfo file = (KdFileInfo) preview.getSerializableExtra("previewfile");
        assertEquals(url, file.getBgyDownloadUrl());
        assertEquals("SESSION=s1", file.getCookie());
        // the name comes from the reply's Content-Disposition (RFC 2231 encoded)
        assertEquals("报告.pdf", file.getFileName());
        assertEquals("pdf", file.getFileExt());
        // The length is the contentLength passed to the listener, 23.
        assertEquals(23, file.getFileLength());
    }
}
