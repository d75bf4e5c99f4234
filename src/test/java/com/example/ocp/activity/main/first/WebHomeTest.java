package com.example.ocp.activity.main.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.MainScreen.until;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.activity.main.MainActivity;
import com.example.ocp.activity.notice.NoticeActivity;
import com.example.ocp.standin.BackendStandIn;
import com.example.ocp.utils.SharePreferenceUtils;
import com.google.gson.JsonElement;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import testsupport.SignedIn;
import testsupport.StandInTest;

/** The web home tab (FirstFragment) as MainActivity shows it when its tab is tapped. */
@RunWith(RobolectricTestRunner.class)
public class WebHomeTest extends StandInTest {
    static ActivityController<MainActivity> main;

    @After
    public void close() {
        main.destroy();
    }

    /** Signs in, starts the main screen as the start does and taps its home tab. */
    static FirstFragment openHome(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.as(app, user, password);
        // in-memory choice of an earlier test
        OcpApplication.clearCurrProject();
        OcpApplication.setIsAll(app, false);
        OcpApplication.setAreas(null);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        until(() -> OcpApplication.getAreas() != null);
        main.get().findViewById(R.id.rl_home).performClick();
        ShadowLooper.idleMainLooper();
        return (FirstFragment) main.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rl_home));
    }

    static boolean readBy(String informationId, String user) {
        for (JsonElement n : BackendStandIn.state("notices").getAsJsonArray()) {
            if (n.getAsJsonObject().get("informationId").getAsString().equals(informationId)) {
                return n.getAsJsonObject().has("readBy") && n.getAsJsonObject().get("readBy").toString().contains(user);
            }
        }
        return false;
    }

    @Test
    public void homeTabLoadsItsPageWithThePlugins() throws Exception {
        FirstFragment home = openHome("zhangsan", "Zs@2024pass");
        MainActivity activity = main.get();
        // the web view sits in the tab and is shared with the activity
        WebView web = (WebView) activity.appView.getView();
        assertSame(web, ((ViewGroup) home.getView().findViewById(R.id.cordova)).getChildAt(0));
        // the built-in web app's page: assets/apps/__CDV__homeIndex/www (no hot update installed)
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/apps/__CDV__homeIndex/www/index.html", url);
        activity.getAssets().open(url.substring("file:///android_asset/".length())).close();
        // the two plug-ins of res/xml/config.xml
        assertNotNull(activity.appView.getPluginManager().getPlugin("BGYBridge"));
        assertNotNull(activity.appView.getPluginManager().getPlugin("BGYNetwork"));
        // the fragment's resume reached the web view
        assertTrue(shadowOf(web).wasOnResumeCalled());
    }

    @Test
    public void messageButtonOpensTheNoticeCentre() throws Exception {
        FirstFragment home = openHome("zhangsan", "Zs@2024pass");
        home.getView().findViewById(R.id.iv_message).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The home tab's notice popup on screen (the to-do tab's own popups carry tv_tag_show), or null. */
    static Dialog popup() {
        Dialog shown = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_tag_show) == null) {
                shown = d;
            }
        }
        return shown;
    }

    @Test
    public void unreadNoticesPopUpOneAfterAnother() throws Exception {
        openHome("zhangsan", "Zs@2024pass");
        // N1 (text), N2 (image), N3 (text): zhangsan's unread notices, first page of 3
        until(() -> popup() != null);
        Dialog first = popup();
        assertEquals("Maintenance on Sunday", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // the pop-ups keep their width in a dialog that wraps them: the buttons side by side, the picture at its size
        assertTrue(first.findViewById(R.id.btn_cancel).getRight() <= first.findViewById(R.id.btn_confirm).getLeft());
        // viewing the first notice's details still leaves the next one to pop up
        first.findViewById(R.id.btn_confirm).performClick();
        Dialog image = popup();
        ShadowLooper.idleMainLooper();
        assertEquals(image.findViewById(R.id.sdv_notice).getHeight() * 3 / 4, image.findViewById(R.id.sdv_notice).getWidth());
        image.findViewById(R.id.iv_close).performClick();
        Dialog third = popup();
        assertEquals("New piling rules", ((TextView) third.findViewById(R.id.tv_title)).getText().toString());
        third.findViewById(R.id.btn_cancel).performClick();
        assertNull(popup());
        // every notice shown is marked read, whichever button closed it
        until(() -> readBy("N1", "zhangsan") && readBy("N2", "zhangsan") && readBy("N3", "zhangsan"));
    }

    @Test
    public void statisticsEntryOpensItsMiniProgram() throws Exception {
        SharePreferenceUtils.saveStringValue(RuntimeEnvironment.getApplication(), "Home_page_entry", "statistics");
        FirstFragment home = openHome("zhangsan", "Zs@2024pass");
        ViewGroup root = (ViewGroup) home.getView();
        View statistics = root.getChildAt(0), apps = root.getChildAt(1);
        assertEquals(View.VISIBLE, statistics.getVisibility());
        assertEquals(View.GONE, apps.getVisibility());
        int opened = DCUniMPSDK.getInstance().getOpenedUniMPs().size();
        statistics.performClick();
        assertEquals("__UNI__0874BA0", DCUniMPSDK.getInstance().getOpenedUniMPs().get(opened).getAppid());
    }
}
