/*
 * Runs the app's update paths end to end under Robolectric. Each test seeds the BackendStandIn
 * data set, such as a published native version, a newer Quality bundle, or a wrong size or MD5. It
 * then starts the main screen through MainScreen.open and follows the intents, activity results
 * and worker events that come out of that start. Events is registered on the default EventBus
 * before each test and records every WorkerEvent; it can also park the first progress event of one
 * app on a latch to freeze that download partway. Reflection reaches private members (showList,
 * downloadApk, downloadCordova) that no control on the screens calls.
 */
package com.example.ocp.activity.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.activity.progress.DownloadProgressActivity;
import com.evlenor.ocp.qmsuat.jpush.activity.update.UpdateAppActivity;
import com.evlenor.ocp.qmsuat.jpush.fragment.HomePageFragment;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;

import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.example.ocp.activity.user.VersionInfoActivity;
import com.example.ocp.standin.BackendStandIn;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;
import com.fenterio.chcp.main.events.DownloadProgressEvent;
import com.fenterio.chcp.main.events.UpdateDownloadErrorEvent;
import com.fenterio.chcp.main.events.UpdateIsReadyToInstallEvent;
import com.fenterio.chcp.main.events.WorkerEvent;
import com.fenterio.chcp.main.model.ChcpError;
import com.fenterio.chcp.main.model.PluginFilesStructure;
import com.fenterio.chcp.main.model.UpdateItem;
import com.fenterio.chcp.main.queue.UniDownloadQueue;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvirio.baselib.widget.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.dcloud.feature.sdk.DCUniMPSDK;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import testsupport.MainScreen;
import testsupport.ShadowAssetFolders;
import testsupport.StandInTest;

/** Updates: the native app (prompt, download, install, browser), mini-program bundles and the web home's bundle, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAssetFolders.class)
public class UpdateJobsTest extends StandInTest {
    /**
     * Mini-program ids as the UniDownloadQueue, DCUniMPSDK and the per-app SharedPreferences know
     * them; HOME is the web home bundle's id and is also matched against upgradeType in the server
     * list.
     */
    private static final String QUALITY = "__UNI__01E620B", PILING = "__UNI__0874BA0", HOME = "__CDV__homeIndex";

    private Application app;
    /**
     * Every controller this test built, kept so close can pause, stop and destroy each of them
     * after the downloads have drained.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * One subscriber per test: registered in backendAndEvents, released and unregistered in close.
     */
    private final Events events = new Events();

    /** What the update workers post; the first progress of an app named in holdAt waits until released. */
    public static class Events {
        /**
         * Filled by the subscriber and read by first, ready and errors, all under this list's own
         * monitor so a read never overlaps an add.
         */
        final List<WorkerEvent> seen = new ArrayList<>();
        /**
         * Both latches start at one, so the hold fires at most once per test: held drops to zero
         * when the parked event arrives, and release lets its poster continue.
         */
        final CountDownLatch held = new CountDownLatch(1), release = new CountDownLatch(1);
        /**
         * The appId whose first DownloadProgressEvent is parked; null turns holding off. It is
         * volatile because the test sets it and the subscriber reads it.
         */
        volatile String holdAt;

        @Subscribe
        public void on(WorkerEvent e) throws InterruptedException {
            synchronized (seen) {
                seen.add(e);
            }
            // Only a progress event for holdAt, and only while held is still one, is parked: the
            // poster blocks on release for at most ten seconds. This keeps that download's queue
            // entry in place between its first progress and its end. Later progress events pass
            // straight through because held is already zero.
            if (e instanceof DownloadProgressEvent && holdAt != null && holdAt.equals(e.data().get("appId")) && held.getCount() > 0) {
                held.countDown();
                release.await(10, TimeUnit.SECONDS);
            }
        }

        /**
         * Scans in arrival order and returns null when nothing of that type has been recorded yet,
         * so callers must wait before dereferencing.
         */
        WorkerEvent first(Class<?> type) {
            synchronized (seen) {
                return seen.stream().filter(type::isInstance).findFirst().orElse(null);
            }
        }
    }

    /**
     * Any Quality or Piling entry left in the UniDownloadQueue singleton by an earlier test is
     * dropped here, and Events is registered before any screen opens, so the start's first events
     * are not missed.
     */
    @Before
    public void backendAndEvents() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a new process starts with no download under way
        UniDownloadQueue.getInstance().remove(QUALITY);
        UniDownloadQueue.getInstance().remove(PILING);
        EventBus.getDefault().register(events);
    }

    /**
     * Order matters here. Counting release down first lets a parked download finish; otherwise its
     * queue entry would stay for up to the ten-second await. Only after both queue entries are
     * gone are Events unregistered and the activities destroyed.
     */
    @After
    public void close() {
        events.release.countDown();
        // the downloads the main screen started at its start end before it closes
        MainScreen.until(() -> !UniDownloadQueue.getInstance().contains(QUALITY) && !UniDownloadQueue.getInstance().contains(PILING));
        EventBus.getDefault().unregister(events);
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /**
     * Runs the activity through setup (create, start, resume) with the given intent and records
     * its controller for close.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Signs in and opens the main screen as the start does. */
    private MainActivity startMain() throws Exception {
        ActivityController<MainActivity> c = MainScreen.open("zhangsan", "Zs@2024pass");
        opened.add(c);
        return c.get();
    }

    /**
     * Polls until the activity has started an activity for result and returns that request. The
     * one-element array carries the value out of the lambda, and the short-circuit keeps a found
     * request from being overwritten by a later null poll.
     */
    private IntentForResult nextForResult(Activity from) throws InterruptedException {
        IntentForResult[] next = new IntentForResult[1];
        MainScreen.until(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    /** An entry of a list in the stand-in's data set, found by one of its fields. */
    private static JsonObject entry(String list, String key, String value) {
        // Works on the live array inside the data set, so changes to the returned object are what
        // the back end serves next.
        for (JsonElement e : (JsonArray) BackendStandIn.state(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        // An AssertionError instead of null makes a wrong fixture name fail at the lookup rather
        // than later at a null dereference.
        throw new AssertionError(list + " has no " + key + "=" + value);
    }

    /** The back end publishes native version 2.7.0 (build 390), whose package is in its data set. */
    private static void publishNative(String updateType) {
        // Appended to nativeVersions. The updateType passed through decides the prompt's mode:
        // FORCE yields forceUpdate=true in the first test, and NORMAL the prompt with a decline
        // button in the second.
        JsonObject v = new JsonObject();
        v.addProperty("id", "NV390");
        v.addProperty("appVersion", "2.7.0");
        v.addProperty("appBuild", "390");
        v.addProperty("updateType", updateType);
        v.addProperty("remark", "2.7.0: faster sign-in");
        v.addProperty("env", "PROD");
        ((JsonArray) BackendStandIn.state("nativeVersions")).add(v);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField does not search superclasses, so the field must be declared on o's
        // runtime class itself.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /** Whether the home tab popped up a notice over this main screen. */
    private static boolean noticeShown(MainActivity main) {
        // Matches only CustomDialog instances whose owner is this main screen, so dialogs shown
        // over other activities in the same run do not count.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustomDialog && d.getOwnerActivity() == main);
    }

    private static byte[] get(String url) throws Exception {
        // A synchronous fetch with a fresh client that returns the whole body, used to compare
        // packages byte for byte.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    // ------------------------------------------------------------------ native app

    @Test
    public void forcedNativeUpdateOpensWithTheStandInsVersionAndEndsInTheBrowserDownload() throws Exception {
        // The start requests the prompt for result with the version's ids as extras. Answering its
        // single update button with 587 makes main open the browser on the version's download link
        // and sign out.
        publishNative("FORCE");
        MainActivity main = startMain();
        IntentForResult prompt = nextForResult(main);
        assertEquals(497, prompt.requestCode);
        assertEquals(UpdateAppActivity.class.getName(), prompt.intent.getComponent().getClassName());
        assertTrue(prompt.intent.getBooleanExtra("forceUpdate", false));
        assertEquals("NV390", prompt.intent.getStringExtra("businessId"));
        assertEquals("NATIVE_PACKAGE", prompt.intent.getStringExtra("businessType"));
        assertEquals("F-APK-390", prompt.intent.getStringExtra("fileId"));

        // the home tab's own check (HomePageFragment, after its notices) finds the same version and leaves the screen to the prompt
        List<?> notices = field(main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomePageFragment).findFirst().get(), "showList");
        // showList filling up shows that the home tab has loaded its notices. The extra second of
        // wall time then gives its own version check room to run before the check that it showed
        // no notice dialog over the prompt.
        MainScreen.until(() -> !notices.isEmpty());
        long until = System.currentTimeMillis() + 1000;
        MainScreen.until(() -> System.currentTimeMillis() > until);
        assertFalse(noticeShown(main));

        // A forced prompt shows only ll_update with its remark, and hides the decline button.
        UpdateAppActivity update = open(UpdateAppActivity.class, prompt.intent);
        assertEquals("2.7.0: faster sign-in", ((TextView) update.findViewById(R.id.remark2)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.ll_update).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.rl_update).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.no).getVisibility());

        update.findViewById(R.id.yes1).performClick();
        assertTrue(update.isFinishing());
        assertEquals(587, shadowOf(update).getResultCode());
        // Results are not delivered between separately built activities, so the prompt's result is
        // fed back to main by hand with the same request intent.
        shadowOf(main).receiveResult(prompt.intent, 587, shadowOf(update).getResultIntent());
        // the browser downloads the version's package; the app signs out and closes
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/reconfig/open/downloadApp?versionId=NV390"));
        // The link the browser receives and the url extra the prompt got must serve identical
        // bytes.
        assertArrayEquals(get(prompt.intent.getStringExtra("url")), get(browser.getDataString()));
        // Gives main 600 ms of run time so its sign-out and finish after the browser start can be
        // observed; the access token is then the empty string.
        MainScreen.later(600);
        assertTrue(main.isFinishing());
        assertEquals("", OcpApplication.getInstance().getAccessToken());
    }

    @Test
    public void nativeUpdateDownloadsThePackageAndInstallsItThroughTheFileProvider() throws Exception {
        // Declining the optional prompt returns 586 with no data and main stays open. A second
        // prompt instance then runs the download directly, and its 588 result carries the file
        // path that main turns into an install intent.
        publishNative("NORMAL");
        MainActivity main = startMain();
        IntentForResult prompt = nextForResult(main);
        UpdateAppActivity later = open(UpdateAppActivity.class, prompt.intent);
        assertEquals(View.VISIBLE, later.findViewById(R.id.rl_update).getVisibility());
        assertEquals("2.7.0: faster sign-in", ((TextView) later.findViewById(R.id.remark)).getText().toString());
        later.findViewById(R.id.no).performClick();
        assertEquals(586, shadowOf(later).getResultCode());
        shadowOf(main).receiveResult(prompt.intent, 586, null);
        assertFalse(main.isFinishing());

        // the download (UpdateAppActivity.downloadApk; no control of the screen calls it) ends in result 588 and Main installs
        UpdateAppActivity update = open(UpdateAppActivity.class, prompt.intent);
        Method download = UpdateAppActivity.class.getDeclaredMethod("downloadApk");
        download.setAccessible(true);
        // The download's outcome is awaited by polling isFinishing rather than assumed done when
        // invoke returns.
        download.invoke(update);
        MainScreen.until(update::isFinishing);
        assertEquals(588, shadowOf(update).getResultCode());
        File apk = new File(shadowOf(update).getResultIntent().getStringExtra("path"));
        // The stored file must hold exactly the bytes the url extra serves.
        assertArrayEquals(get(prompt.intent.getStringExtra("url")), Files.readAllBytes(apk.toPath()));
        shadowOf(main).receiveResult(prompt.intent, 588, shadowOf(update).getResultIntent());
        // Main answers 588 with a for-result install request: an APK MIME type, a content URI from
        // the app's FileProvider, and read permission granted on it.
        Intent install = nextForResult(main).intent;
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.evlenor.ocp.qmspro.provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // <external-files-path name="files"> of res/xml/file_paths: the downloaded package
        assertEquals("/files/" + apk.getName(), install.getData().getPath());
        // The package is saved directly in the app's external files root, which is why its URI
        // path is the mapping's name followed by the file name.
        assertEquals(app.getExternalFilesDir(null), apk.getParentFile());

        // forced, the screen installs the package itself and keeps only its update button
        Intent forcedPrompt = new Intent(prompt.intent).putExtra("forceUpdate", true);
        UpdateAppActivity forced = open(UpdateAppActivity.class, forcedPrompt);
        download.invoke(forced);
        // When forced, the prompt starts the install itself with request code 111 instead of
        // finishing with 588. It stays open, shows its update button again and hides the
        // downloading row.
        IntentForResult own = nextForResult(forced);
        assertEquals(111, own.requestCode);
        assertEquals("com.evlenor.ocp.qmspro.provider", own.intent.getData().getAuthority());
        assertFalse(forced.isFinishing());
        assertEquals(View.VISIBLE, forced.findViewById(R.id.yes).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.downloading).getVisibility());
    }

    // ------------------------------------------------------------------ mini-program bundles

    /** The back end lists Quality 1.2.0, whose package is in its data set. */
    private static void publishQuality120() {
        // Changes the live Quality entry in uniApps, so the main screen's start sees 1.2.0 against
        // the shipped 1.1.0.
        JsonObject quality = entry("uniApps", "appId", QUALITY);
        quality.addProperty("appVersionId", "UV12");
        quality.addProperty("appVersion", "1.2.0");
    }

    private long ready(String appId) {
        synchronized (events.seen) {
            // Events without download info are skipped before getAppId is read, so ready events of
            // other kinds cannot throw here.
            return events.seen.stream().filter(e -> e instanceof UpdateIsReadyToInstallEvent && ((UpdateIsReadyToInstallEvent) e).getUniDownloadInfo() != null
                    && appId.equals(((UpdateIsReadyToInstallEvent) e).getUniDownloadInfo().getAppId())).count();
        }
    }

    private String installedVersion(String appId) {
        // The config is stored per app in preferences named chcp_plugin_config_pref_ followed by
        // the appId; null means no release was ever installed for it.
        String config = app.getSharedPreferences("chcp_plugin_config_pref_" + appId, 0).getString("config_json", null);
        // The regex captures current_release_version_name from the JSON text. If that key were
        // absent, replaceAll would return the whole JSON unchanged rather than null.
        return config == null ? null : config.replaceAll(".*\"current_release_version_name\":\"([^\"]*)\".*", "$1");
    }

    @Test
    public void aNewerBundleIsDownloadedAtStartAndOpeningItMeanwhileShowsTheProgressThenOpensIt() throws Exception {
        // the app ships Quality 1.1.0 and Piling 2.0.3 (assets/apps); the back end now lists Quality 1.2.0
        publishQuality120();
        // The Quality download started by the main screen is parked at its first progress, so the
        // open request below finds it still under way.
        events.holdAt = QUALITY;
        MainActivity main = startMain();
        // held reaching zero proves the download has begun and is now parked.
        MainScreen.until(() -> events.held.getCount() == 0);
        int[] answer = {0};
        // The callback answers before openPileUniApp returns, so answer can be checked on the next
        // line.
        UniOpenHelper.openPileUniApp(main, QUALITY, "pages/check/check", null, new UniOpenHelper.OpenUniCallback() {
            @Override
            public void onSuccess() {
                answer[0] = 1;
            }

            @Override
            public void onError(int code, String message) {
                answer[0] = code;
            }
        });
        // With the download under way, the open fails with -5 and starts DownloadProgressActivity,
        // carrying the incoming version, instead of opening the bundle.
        assertEquals(-5, answer[0]);
        Intent wait = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadProgressActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals("1.2.0", wait.getStringExtra("versionName"));
        DownloadProgressActivity progress = open(DownloadProgressActivity.class, wait);
        // Released only after the progress screen is open, so that screen sees the remaining
        // progress up to 100 and then opens the bundle at the requested page.
        events.release.countDown();
        MainScreen.until(progress::isFinishing);
        assertEquals(100, ((ProgressBar) progress.findViewById(android.R.id.progress)).getProgress());
        assertEquals("下载完成解压中… ", ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString());
        DCUniMPSDK.OpenedUniMP shown = last(DCUniMPSDK.getInstance().getOpenedUniMPs());
        assertEquals(QUALITY, shown.getAppid());
        assertEquals("pages/check/check", shown.getConfiguration().redirectPath);
        // The new release is recorded both in the plugin config and in DCUniMPSDK's version info,
        // and Quality is listed in update_release_apps.
        assertEquals("1.2.0", installedVersion(QUALITY));
        assertEquals("1.2.0", DCUniMPSDK.getInstance().getAppVersionInfo(QUALITY).getString("name"));
        assertTrue(SharePreferenceUtils.getStringValue(app, "update_release_apps").contains(QUALITY));
        // one download of the new bundle (the screen's own request waited for it), none of the one already current
        assertEquals(1, ready(QUALITY));
        assertEquals(0, ready(PILING));
        assertNull(installedVersion(PILING));

        // the version screen lists the updated bundle
        VersionInfoActivity versions = open(VersionInfoActivity.class, new Intent(app, VersionInfoActivity.class));
        assertEquals("1.2.0", listed(versions.findViewById(R.id.app_versions)).get(QUALITY));
    }

    @Test
    public void aBundleOfAnotherSizeThanRecordedIsRefusedAtStartAndWhenOpened() throws Exception {
        publishQuality120();
        // A recorded fileSize of 999 makes the downloaded package disagree with its record, which
        // the update library reports as MD5_ERROR.
        entry("files", "fileId", "F-WGT-12").addProperty("fileSize", 999);
        MainActivity main = startMain();
        // Waits for both the error and Quality leaving the queue, so the later open does not find
        // the start's download still running and starts a fresh one.
        MainScreen.until(() -> errors() == 1 && !UniDownloadQueue.getInstance().contains(QUALITY));
        WorkerEvent refused = events.first(UpdateDownloadErrorEvent.class);
        assertEquals(ChcpError.MD5_ERROR, refused.error());
        assertEquals(QUALITY, refused.data().get("appId"));
        assertNull(installedVersion(QUALITY));

        // The count of opened mini-programs before the open, so a refused update can be shown to
        // open nothing.
        int shownBefore = DCUniMPSDK.getInstance().getOpenedUniMPs().size();
        UniOpenHelper.openPileUniApp(main, QUALITY, null, null, null);
        DownloadProgressActivity progress = open(DownloadProgressActivity.class, shadowOf(main).getNextStartedActivity());
        MainScreen.until(progress::isFinishing);
        // The open request's own download is refused the same way, giving a second error. A toast
        // naming the app is shown, Quality stays at the shipped 1.1.0, and no mini-program is
        // opened.
        assertEquals(2, errors());
        assertEquals("网络异常，更新小程序" + QUALITY + "失败", ShadowToast.getTextOfLatestToast());
        assertEquals("1.1.0", DCUniMPSDK.getInstance().getAppVersionInfo(QUALITY).getString("name"));
        assertEquals(shownBefore, DCUniMPSDK.getInstance().getOpenedUniMPs().size());
    }

    private long errors() {
        synchronized (events.seen) {
            // Counted over all apps, so the waits on errors() assume that only one bundle fails in
            // a test.
            return events.seen.stream().filter(e -> e instanceof UpdateDownloadErrorEvent).count();
        }
    }

    private static <T> T last(List<T> list) {
        // Throws on an empty list; callers use it only after something has been opened.
        return list.get(list.size() - 1);
    }

    /** Name to version of each row of the version list. */
    private static Map<String, String> listed(RecyclerView list) {
        // Each position is bound into a freshly created holder instead of reading laid-out rows,
        // so rows off screen are read as well. Insertion order is kept, and a later row with the
        // same name overwrites an earlier one.
        Map<String, String> rows = new LinkedHashMap<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            rows.put(((TextView) row.itemView.findViewById(R.id.app_name)).getText().toString(),
                    ((TextView) row.itemView.findViewById(R.id.app_version)).getText().toString());
        }
        return rows;
    }

    // ------------------------------------------------------------------ web home bundle

    /** The bundle's entry in the server list, as SplashActivity.getAppInfo turns it into an UpdateItem. */
    private static UpdateItem listedBundle(String appId) throws Exception {
        // Blocks on the first response of the same getAppInfoNew("android") call the start uses.
        // getString throws for an entry without upgradeType, while the optional fields fall back
        // to an empty string or NaN.
        JSONArray list = new JSONArray(HttpUtils.getService().getAppInfoNew("android").toBlocking().first().body().string());
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (o.getString("upgradeType").equals(appId)) {
                UpdateItem item = new UpdateItem();
                item.setAppId(appId);
                item.setVersionName(o.optString("versionName"));
                item.setVersionNumber(o.optDouble("versionNumber"));
                item.setDownUrl(o.optString("downUrl"));
                item.setMd5(o.optString("versionMd5"));
                return item;
            }
        }
        throw new AssertionError(appId + " is not listed");
    }

    /** MainActivity.downloadCordova, as compareAndUpdate calls it against the built-in release 384 (compareAndUpdate has no caller). */
    private static void downloadCordova(MainActivity main, UpdateItem item) throws Exception {
        Method m = MainActivity.class.getDeclaredMethod("downloadCordova", UpdateItem.class, String.class);
        m.setAccessible(true);
        // Passes "384" as the current release name. The download and install go on after the call
        // returns, so callers poll for the outcome.
        m.invoke(main, item, "384");
    }

    @Test
    public void webHomeBundleWithAWrongMd5IsRefusedAndTheRightOneInstalled() throws Exception {
        // The main screen is started before the entry is changed, and listedBundle reads the
        // server list again, so the UpdateItem carries the mismatching versionMd5.
        MainActivity main = startMain();
        entry("cordovaVersions", "fileId", "F-CDV-385").addProperty("versionMd5", "0123456789abcdef0123456789abcdef");
        downloadCordova(main, listedBundle(HOME));
        MainScreen.until(() -> errors() == 1);
        assertEquals(ChcpError.MD5_ERROR, events.first(UpdateDownloadErrorEvent.class).error());
        // A refused bundle leaves no plugin config and no folder for release 385.
        assertNull(installedVersion(HOME));
        assertFalse(new File(PluginFilesStructure.getAppFolder(app, HOME), "385").exists());

        // Without versionMd5 the next listing gives an empty MD5, and the same call installs 385.
        entry("cordovaVersions", "fileId", "F-CDV-385").remove("versionMd5");
        downloadCordova(main, listedBundle(HOME));
        // installed as release 385; the download's tmp folder is cleaned up after it
        File tmp = new File(PluginFilesStructure.getAppFolder(app, HOME), "tmp");
        MainScreen.until(() -> "385".equals(installedVersion(HOME)) && !tmp.exists());
        // The page's text shows the www folder of release 385 holds the downloaded bundle's files.
        File page = new File(new PluginFilesStructure(app, HOME, "385").getWwwFolder(), "index.html");
        assertEquals("<html><body>Home 385</body></html>", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
    }
}
