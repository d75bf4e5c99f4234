/*
 * Runs the watermark camera from the mini program's openWatermark call to the answer the page
 * receives. open calls the module through a fresh MiniHost, keeps the answer callback and checks
 * that TestActivity is started for 1031. entry builds that TestActivity, which then starts the
 * camera (875) or the album (876). Every screen in the chain is built by hand from the intent its
 * caller started. back hands each result to the caller through receiveResult, because the
 * activities are not linked by a real task. setUp clears BusinessData's static category tree so
 * each test loads it again. The await helpers poll while the looper idles, since categories and
 * the place arrive later.
 */
package com.evlenor.ocp.qmsuat.jpush.activity.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.global.Global;
import com.example.ocp.utils.HttpUtils;
import com.ixvilix.camera.AlbumActivity;
import com.ixvilix.camera.CameraActivity;
import com.ixvilix.camera.CommonUtil;
import com.ixvilix.camera.PaintActivity;
import com.ixvilix.camera.R;
import com.ixvilix.camera.bean.OpenIntent;
import com.ixvilix.camera.business.BusinessData;
import com.taobao.weex.bridge.RecordedJSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import testsupport.MiniHost;
import testsupport.StandInTest;

/** The watermark camera as a mini program opens it: BGYDataManagerModule.openWatermark, answered with code 1031. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WatermarkEntryTest.StreetGeocoder.class)
public class WatermarkEntryTest extends StandInTest {
    /**
     * Action 1 with category W11 and locate level 2. The watermark has two entries whose contents
     * are $DATE and $LOCATE, and the camera later shows the geocoded street for $LOCATE.
     */
    private static final String OPEN = "{\"action\":1,\"mode\":\"select\",\"categoryID\":\"W11\",\"locateLevel\":2,"
            + "\"waterMark\":{\"header\":{\"title\":\"质量巡查\"},\"body\":{\"content\":[{\"title\":\"拍摄时间\",\"content\":\"$DATE\"},"
            + "{\"title\":\"拍摄地点\",\"content\":\"$LOCATE\"}]}},\"extraData\":{\"projectName\":\"一期\"}}";

    /** The device's geocoder: one street for every place. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Coordinates and maxResults are ignored; the single address has the street as its
            // first line.
            Address street = new Address(Locale.CHINA);
            street.setAddressLine(0, "天河路1号");
            return Collections.singletonList(street);
        }
    }

    private Application app;
    /**
     * Replaced by each call to open; answer uses its page to deliver the result.
     */
    private MiniHost host;
    /**
     * The callback of the last openWatermark call; answer returns the last value passed to it.
     */
    private RecordedJSCallback answered;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the screens' permission checks pass without a request dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET);
        // BusinessData keeps the category tree in static fields. Clearing them makes each test
        // load it afresh, from the back-end or from the built-in set.
        BusinessData.root = null;
        BusinessData.typeArr = null;
        BusinessData.map = null;
        BusinessData.mapNew = null;
        MiniHost.signIn("zhangsan", "Zs@2024pass");
    }

    @Test
    public void photoTakenWithTheBusinessWatermarkComesBackToTheMiniProgram() throws Exception {
        // A fresh GPS fix for the location manager to report. The geocoder shadow turns any
        // coordinates into the same street.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.32);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        TestActivity entry = entry(OPEN);
        // the category tree comes from the server, the place from the location service
        ShadowActivity.IntentForResult toCamera = await(entry);
        assertEquals(875, toCamera.requestCode);
        // The street is stored in the application-wide location field asynchronously, so the test
        // waits before building the camera.
        await(() -> "天河路1号".equals(OcpApplication.getInstance().location));

        CameraActivity camera = camera(toCamera.intent);
        // Category W11 resolves to this name in the tree loaded for this test.
        assertEquals("Water supply-Pipes", ((TextView) camera.findViewById(R.id.type)).getText().toString());
        RecyclerView water = camera.findViewById(R.id.water_root);
        // The third row of the watermark list holds the place, with $LOCATE replaced by the
        // geocoded street.
        assertEquals("天河路1号", ((TextView) water.getChildAt(2).findViewById(R.id.value)).getText().toString());
        ((EditText) camera.findViewById(R.id.remark)).setText("crack");
        // Capturing starts PaintActivity for a result, carrying the photo.
        camera.findViewById(R.id.button_capture).performClick();
        ShadowActivity.IntentForResult toPaint = await(camera);

        PaintActivity paint = Robolectric.buildActivity(PaintActivity.class, toPaint.intent).setup().get();
        idle();
        paint.findViewById(R.id.btn).performClick();
        // Results go back in reverse order of starting: from paint to camera, then from camera to
        // TestActivity.
        back(paint, camera, toPaint);
        back(camera, entry, toCamera);

        // In select mode the answer is a JSON array of pictures, and each file name ends with the
        // category id.
        JSONObject picture = ((JSONArray) answer(entry)).getJSONObject(0);
        assertTrue(picture.getString("realPath").endsWith("_W11.jpg"));
        assertEquals("crack", picture.getString("mark"));
        // More than 100 characters shows the encoded image is not empty.
        assertTrue(picture.getString("base64").length() > 100);
    }

    @Test
    public void offlineAlbumUsesTheBuiltInCategoriesAndReturnsTheChosenPhotos() throws Exception {
        // The album lists files from the picture folder, so one is written first, named for
        // category -1.
        String photo = photo("-1");
        String url = Global.URL;
        // Port 9 on the loopback address is not expected to answer, so the category request fails
        // and the built-in set is used. init is called again so the client picks up the changed
        // URL.
        Global.URL = "http://127.0.0.1:9/";
        HttpUtils.init();
        try {
            TestActivity entry = entry("{\"action\":2,\"mode\":\"select\",\"selectCount\":3}");
            ShadowActivity.IntentForResult toAlbum = await(entry);
            assertEquals(876, toAlbum.requestCode);
            // Category -1 comes from the built-in set loaded after the failed request.
            assertEquals("公共", BusinessData.getTypeById("-1").getName());

            AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum.intent).setup().get();
            idle();
            // p1 is the first photo tile, and ok returns the chosen photos.
            album.findViewById(R.id.p1).performClick();
            album.findViewById(R.id.ok).performClick();
            back(album, entry, toAlbum);
            JSONArray pictures = (JSONArray) answer(entry);
            assertEquals(1, pictures.size());
            assertEquals(photo, pictures.getJSONObject(0).getString("realPath"));
            // the same options handed over as an OpenIntent reach the album alike
            TestActivity handed = Robolectric.buildActivity(TestActivity.class, new Intent(app, TestActivity.class)
                    .putExtra("openIntent", BusinessData.parseIntent("{\"action\":2,\"mode\":\"select\",\"selectCount\":3,\"extraData\":{\"projectId\":\"p1\"}}")))
                    .setup().get();
            // TestActivity passes the options on as a JSON string under openIntent, which
            // parseIntent reads back.
            OpenIntent options = BusinessData.parseIntent(await(handed).intent.getStringExtra("openIntent"));
            assertEquals(3, options.getSelectCount());
            assertEquals("p1", options.getExtraData().optString("projectId"));
        } finally {
            // Restored in finally, so later tests reach the back-end again even if this one fails.
            Global.URL = url;
            HttpUtils.init();
        }
    }

    @Test
    public void dailyPatrolPhotoIsSentToTheProblemPage() throws Exception {
        // The same watermark, but in display mode with category 40000, locate level 1 and a send
        // button.
        TestActivity entry = entry(OPEN.replace("\"select\",\"categoryID\":\"W11\",\"locateLevel\":2",
                "\"display\",\"categoryID\":\"40000\",\"locateLevel\":1,\"showSendBtn\":true"));
        ShadowActivity.IntentForResult toCamera = await(entry);
        CameraActivity camera = camera(toCamera.intent);
        ((EditText) camera.findViewById(R.id.remark)).setText("leak");
        camera.findViewById(R.id.button_capture).performClick();
        ShadowActivity.IntentForResult toPaint = await(camera);
        // The photo file handed to the paint screen; the sent image must point at this path.
        String path = toPaint.intent.getStringExtra("path");
        PaintActivity paint = Robolectric.buildActivity(PaintActivity.class, toPaint.intent).setup().get();
        idle();
        // send starts the problem page from the camera instead of returning the picture to the
        // mini program.
        paint.findViewById(R.id.send).performClick();
        back(paint, camera, toPaint);

        // The camera, not TestActivity, starts the page, and it does so for the app id given here.
        JSONObject image = sent(camera, "__UNI__APP_ID").getJSONArray("images").getJSONObject(0);
        assertEquals(path, image.getString("realPath"));
        assertEquals("leak", image.getString("mark"));
        assertTrue(image.getString("base64").length() > 100);
    }

    @Test
    public void dailyPatrolPhotosOfTheAlbumAreSentToTheProblemPage() throws Exception {
        // The photo is named for category 40000, the one this request asks for.
        String photo = photo("40000");
        TestActivity entry = entry("{\"action\":2,\"mode\":\"select\",\"selectCount\":3,\"categoryID\":\"40000\","
                + "\"locateLevel\":1,\"showSendBtn\":true,\"extraData\":{\"projectId\":\"p1\"}}");
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, await(entry).intent).setup().get();
        idle();
        // one photo edited and sent
        album.findViewById(R.id.p1).performClick();
        // With one photo chosen, cancel_bottom opens the paint screen to edit it.
        album.findViewById(R.id.cancel_bottom).performClick();
        ShadowActivity.IntentForResult toPaint = await(album);
        PaintActivity paint = Robolectric.buildActivity(PaintActivity.class, toPaint.intent).setup().get();
        idle();
        paint.findViewById(R.id.send).performClick();
        back(paint, album, toPaint);
        // This path uses a different app id, and the request's extraData reaches the page
        // unchanged.
        JSONObject edited = sent(album, "__UNI__0000000");
        assertEquals("p1", edited.getJSONObject("extraData").getString("projectId"));
        assertEquals(photo, edited.getJSONArray("images").getJSONObject(0).getString("realPath"));
        // the chosen ones sent with the button
        album.findViewById(R.id.p1).performClick();
        // With showSendBtn set, the ok button shows the send label.
        assertEquals("发送问题", ((TextView) album.findViewById(R.id.ok)).getText().toString());
        album.findViewById(R.id.ok).performClick();
        assertEquals(photo, sent(album, "__UNI__0000000").getJSONArray("images").getJSONObject(0).getString("realPath"));
    }

    /** The parameters of the mini program page the screen opened. */
    private static JSONObject sent(Activity screen, String appId) {
        // Skips other started activities until the LoadingActivity intent is found. If none is
        // left, page is null and the next line fails the test.
        Intent page;
        do {
            page = shadowOf(screen).getNextStartedActivity();
        } while (page != null && !page.getComponent().getClassName().endsWith(".LoadingActivity"));
        assertEquals(appId, page.getStringExtra("appId"));
        // Both the camera and the album open the same problem description page, with issue source
        // G.
        assertEquals("/pages/workbench/safety/problemDescription?issueSource=G", page.getStringExtra("redirectPath"));
        return JSONObject.parseObject(page.getStringExtra("param"));
    }

    private TestActivity entry(String openIntent) throws Exception {
        // Each entry begins with a new host, so answered and host always belong to the current
        // chain.
        return Robolectric.buildActivity(TestActivity.class, open(openIntent).intent).setup().get();
    }

    /**
     * Builds the camera with frames paused and a 16 ms frame delay, then idles before and after
     * dispatching window focus to its decor view.
     */
    private static CameraActivity camera(Intent intent) {
        // the watermark title asks for a new layout on every frame: frames only when the clock moves
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        idle();
        camera.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        idle();
        return camera;
    }

    /**
     * Writes a 64x48 JPEG into the app's picture folder and returns its absolute path. The name is
     * IMG_ followed by the time to the second, then _ and the type id, so typeId 40000 ends in
     * _40000.jpg. Two calls within the same second for the same type write the same file.
     */
    private static String photo(String typeId) throws Exception {
        File folder = CommonUtil.getPicPath();
        folder.mkdirs();
        File photo = new File(folder, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_" + typeId + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo.getAbsolutePath();
    }

    /** The mini program's page calls openWatermark; TestActivity is started for code 1031. */
    private ShadowActivity.IntentForResult open(String openIntent) throws Exception {
        host = new MiniHost();
        // The callback records each value the module passes back.
        answered = host.call("BGYDataManagerModule", "openWatermark", openIntent);
        ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(1031, started.requestCode);
        return started;
    }

    /** What the page got once TestActivity finished with code 1031. */
    private Object answer(TestActivity entry) {
        assertTrue(entry.isFinishing());
        assertEquals(1031, shadowOf(entry).getResultCode());
        // The result is delivered to the page by hand, with 1031 as both the request code and the
        // result code, as the host activity would do.
        host.page.onActivityResult(1031, 1031, shadowOf(entry).getResultIntent());
        return answered.last();
    }

    private static void back(Activity from, Activity to, ShadowActivity.IntentForResult started) {
        // Ends one hop of the chain: from must be finishing, and its result code and intent reach
        // to as the answer to started.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static ShadowActivity.IntentForResult await(Activity activity) throws InterruptedException {
        // The one-element array lets the lambda store the intent it found.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    /**
     * Checks once before idling, then polls up to 300 rounds of 20 ms of looper time and real
     * sleep, about 6 s. If done never holds, the test fails.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 300 && !ok; i++) {
            idle();
            Thread.sleep(20);
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    private static void idle() {
        // Advances the main looper clock by 20 ms, running whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
