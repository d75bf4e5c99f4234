/*
 * Makes the photo and file requests of a mini program page to BGYDataManagerModule, and follows
 * each screen chain it opens. Each started activity is built with Robolectric, and its result is
 * handed back by hand, as the system would. The static host, page and answered hold the current
 * call, so the helpers request, answer and pictures work on it. Before each test, setUp grants
 * permissions, mounts storage, stores user id u1 and nulls the singletons that keep files. Other
 * tests cover album deletion, upload and download to the back-end, SpeechActivity's caption, and
 * DownUploadFile.downloadImage. MediaStoreDouble supplies the gallery's media list.
 */
package com.example.ocp.activity.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmspro.R;
import com.example.ocp.standin.BackendStandIn;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.plugin.BGYDataManagerModule;
import com.example.ocp.activity.user.SpeechActivity;
import com.example.ocp.bean.LoginRequest;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.ImageCallback;
import com.google.gson.JsonElement;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.example.ocp.room.AppDatabase;
import com.example.ocp.room.service.AlbumService;
import com.example.ocp.utils.LocationUtils;
import com.example.ocp.utils.SDCardUtils;
import com.example.ocp.utils.SharePreferenceUtils;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ocp.activity.camera.gallery.GalleryActivity;
import com.example.ocp.activity.camera.gallery.GalleryPreActivity;
import com.example.ocp.activity.camera.preview.GPreviewActivity;
import com.example.ocp.bean.Image;
import com.example.ocp.bean.sqlite.Album;
import com.example.ocp.utils.RoomUtils;
import com.example.ocp.utils.file.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.StandInTest;

/** Photo requests as a mini program makes them: BGYDataManagerModule.jumpToAlbum, answered with code 1032. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest extends StandInTest {
    private Application app;
    /**
     * These three are static so that the static helpers can share the current page call; each
     * call() replaces them.
     */
    private static Activity host;
    private static WXSDKInstance page;
    private static Object[] answered;

    /**
     * Registered once per class, before any WXSDKInstance calls the module by name.
     */
    @BeforeClass
    public static void backend() throws Exception {
        // as the mini programs' process registers it at its start
        WXSDKEngine.registerModule("BGYDataManagerModule", BGYDataManagerModule.class);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granting the permissions up front keeps the screens from stopping at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // as the application starts: storage root (the album database lives there) and the user
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // SDCardUtils.init runs once the storage is mounted, as it does at application start.
        SDCardUtils.init(app);
        // u1 is the user id that album rows are stored and looked up under.
        SharePreferenceUtils.putPROCESSString(app, "user_menu_authority", "{\"userId\":\"u1\"}");
        // singletons of an earlier test hold that test's files
        for (Object[] f : new Object[][]{{AppDatabase.class, "appDatabase"}, {AlbumService.class, "instance"},
                {LocationUtils.class, "instance"}, {patrolPhoto.class, "userId"}}) {
            // For each singleton, the static field is read and an open AppDatabase is closed, then
            // the field is nulled so the next use builds it again for this test's files.
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            if (field.get(null) instanceof AppDatabase) {
                ((AppDatabase) field.get(null)).close();
            }
            field.set(null, null);
        }
    }

    /**
     * Up to 500 rounds, each idling the main looper and then sleeping 10 ms (about 5 seconds),
     * followed by a final assertion.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The mini program's page calls BGYDataManagerModule; what it is answered lands in answered[0]. */
    static void call(String method, String arg) throws Exception {
        // Each call gets a fresh host activity and page. The argument is wrapped in brackets,
        // because the module takes a JSON array of arguments.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        page = new WXSDKInstance(host);
        answered = new Object[1];
        page.callModuleMethod("BGYDataManagerModule", method, "[" + arg + "]", new JSCallback() {
            @Override
            public void invoke(Object data) {
                // invoke stores the module's answer; keep-alive answers are ignored.
                answered[0] = data;
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
            }
        });
    }

    /** The mini program's page asks for photos; the screen it opens is returned. */
    static dialogActivity request(String param) throws Exception {
        call("jumpToAlbum", param);
        // jumpToAlbum starts dialogActivity with request code 1032; that screen is built from the
        // same intent.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1032, started.requestCode);
        return Robolectric.buildActivity(dialogActivity.class, started.intent).setup().get();
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    static void returnResult(Activity from, Activity to, ShadowActivity.IntentForResult started) {
        // The screen must have finished itself first. Its result code and intent are then
        // delivered to the starter under the request's own intent.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** What the mini program got back once dialogActivity finished with code 1032. */
    static Object answer(dialogActivity d) {
        assertTrue(d.isFinishing());
        assertEquals(1032, shadowOf(d).getResultCode());
        // The module is given request code and result code 1032, as the host does, and its answer
        // lands in answered[0].
        page.onActivityResult(1032, 1032, shadowOf(d).getResultIntent());
        return answered[0];
    }

    static JSONArray pictures(dialogActivity d) {
        return (JSONArray) answer(d);
    }

    @Test
    public void singleShotFromTheCameraComesBackAsJson() throws Exception {
        // Type 1 with sourceType camera starts CameraView with request code 2; the ok button shows
        // once the shot has been taken.
        dialogActivity d = request("{\"type\":1,\"sourceType\":\"camera\",\"count\":3}");
        ShadowActivity.IntentForResult started = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        CameraView camera = Robolectric.buildActivity(CameraView.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper();
        camera.snap(null);
        await(() -> camera.findViewById(R.id.camera_ok).isShown());
        camera.ok(null);
        returnResult(camera, d, started);

        JSONObject picture = pictures(d).getJSONObject(0);
        String path = picture.getString("realPath");
        assertTrue(new File(path).length() > 0);
        assertTrue(path.contains("/image/"));
        // The answer gives the file's path under /image/ and its content as base64, over 100
        // characters for any real picture.
        assertTrue(picture.getString("base64").length() > 100);
    }

    @Test
    public void bottomSheetOpensTheChosenCamera() throws Exception {
        // Type 2 with no sourceType shows a bottom sheet; choosing normal starts CameraView with
        // request code 3 and closes the sheet.
        dialogActivity d = request("{\"type\":2}");
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.normal).performClick();
        ShadowActivity.IntentForResult started = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(CameraView.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(3, started.requestCode);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void photoRequestClosedInTheSheetComesBackWithoutData() throws Exception {
        dialogActivity d = request("{\"type\":1}");
        // The cancel id comes from the weex library's R class.
        ShadowDialog.getLatestDialog().findViewById(com.taobao.weex.R.id.cancel).performClick();
        assertTrue(d.isFinishing());
        // the host hands the module the result it got: cancelled, no data
        page.onActivityResult(1032, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        // The result is cancelled with no data, so the module never answers and answered[0] stays
        // null.
        assertEquals(null, answered[0]);
    }

    @Test
    public void patrolShotIsStoredInTheAlbumChosenThereAndReturned() throws Exception {
        // The snapshot source starts patrolPhoto with request code 4, and the project name given
        // in the request appears on its screen.
        dialogActivity d = request("{\"type\":2,\"sourceType\":\"snapshot\",\"isWater\":true,\"projectName\":\"一期\"}");
        ShadowActivity.IntentForResult toPatrol = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(4, toPatrol.requestCode);
        patrolPhoto patrol = Robolectric.buildActivity(patrolPhoto.class, toPatrol.intent).setup().get();
        assertEquals("一期", ((TextView) patrol.findViewById(R.id.projectName)).getText().toString());
        ShadowLooper.idleMainLooper();
        patrol.snap(null);
        await(() -> ((ImageView) patrol.findViewById(R.id.preview)).getDrawable() != null);
        // A shot is stored at once as a PATROL album row for u1.
        List<Album> rows = RoomUtils.selectByType(app, "u1");
        assertEquals("PATROL", rows.get(0).getType());

        patrol.toAlbum(null);
        ShadowActivity.IntentForResult toAlbum = shadowOf(patrol).getNextStartedActivityForResult();
        // The album chooser lists one group per day; the first is today's, and checkAll selects
        // all its pictures.
        album chooser = Robolectric.buildActivity(album.class, toAlbum.intent).setup().get();
        View group = groups(chooser).getChildAt(0);
        assertEquals("今天", ((TextView) group.findViewById(R.id.time)).getText().toString());
        group.findViewById(R.id.checkAll).performClick();
        chooser.save(null);
        // Results go back down the chain: first from the chooser to patrol, then from patrol to
        // dialogActivity.
        returnResult(chooser, patrol, toAlbum);
        returnResult(patrol, d, toPatrol);

        JSONArray pictures = pictures(d);
        assertEquals(1, pictures.size());
        // The one returned picture is the one stored at the shot.
        assertEquals(rows.get(0).getImagePath(), pictures.getJSONObject(0).getString("realPath"));
    }

    static RecyclerView groups(Activity album) {
        // Idling lets the adapter bind its groups, so getChildAt finds them.
        ShadowLooper.idleMainLooper();
        return album.findViewById(R.id.recycleView);
    }

    static String photo(String name) throws Exception {
        // Writes a 40×30 JPEG at the path FileUtils gives under /image/, and returns that path.
        String path = FileUtils.createImageFile(RuntimeEnvironment.getApplication(), "/image/", name);
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return path;
    }

    @Test
    public void checkedAlbumPhotosAreDeletedAfterConfirming() throws Exception {
        String kept = photo("kept");
        String gone = photo("gone");
        // Two pictures are stored as one album group of two cells.
        patrolPhoto.saveAlbum(app, kept);
        patrolPhoto.saveAlbum(app, gone);
        album a = Robolectric.buildActivity(album.class).setup().get();
        GridView grid = groups(a).getChildAt(0).findViewById(R.id.grid);
        assertEquals(2, grid.getChildCount());
        // The cell order isn't fixed, so the cell of the picture to delete is found by its path.
        int cell = ((Image) grid.getItemAtPosition(0)).getImage().equals(gone) ? 0 : 1;
        grid.getChildAt(cell).findViewById(R.id.album_check).performClick();
        a.delete(null);
        // Delete only asks for confirmation; the file stays until the positive button is clicked.
        assertTrue(new File(gone).exists());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // After the click only the checked file is gone, one row remains, and the PATROL group
        // holds one image.
        assertFalse(new File(gone).exists());
        assertTrue(new File(kept).exists());
        List<Album> rows = RoomUtils.selectByType(app, "u1");
        assertEquals(kept, rows.get(0).getImagePath());
        assertEquals(1, RoomUtils.getClassificationList(app, "u1", "PATROL").get(0).getImageList().size());
    }

    @Test
    public void stripOfShotsStopsAtTheCountOpensThePreviewAndReturnsWithItsOutcome() throws Exception {
        // Type 4 starts Camera3, where each shot is added to a strip of at most count (2)
        // pictures.
        dialogActivity d = request("{\"type\":4,\"count\":2,\"isAddQuestion\":2}");
        ShadowActivity.IntentForResult toCamera = shadowOf(d).getNextStartedActivityForResult();
        Camera3 camera = Robolectric.buildActivity(Camera3.class, toCamera.intent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView strip = camera.findViewById(R.id.camera3_recycler);
        for (int shots = 1; shots <= 2; shots++) {
            camera.snap(null);
            int expected = shots;
            // expected is a new final copy for each round, because the lambda can't capture the
            // changing loop variable.
            await(() -> strip.getAdapter().getItemCount() == expected);
        }
        camera.snap(null);
        // A third shot is refused with a toast stating the limit of 2.
        assertEquals("图片数量不能大于2张", ShadowToast.getTextOfLatestToast());

        // a tap on the second picture opens the viewer on it
        ShadowLooper.idleMainLooper();
        // Clicking the second strip image opens GPreviewActivity on it, shown as 2/2.
        strip.getChildAt(1).findViewById(R.id.camera3_image).performClick();
        GPreviewActivity viewer = Robolectric.buildActivity(GPreviewActivity.class,
                shadowOf(camera).getNextStartedActivity()).setup().get();
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.ltAddDot)).getText().toString());

        // edit finishes Camera3. The answer is an object whose isEdit is 1 and whose pic array
        // holds both shots, not a bare picture array.
        camera.edit(null);
        returnResult(camera, d, toCamera);
        JSONObject answer = (JSONObject) answer(d);
        assertEquals(1, answer.getIntValue("isEdit"));
        assertEquals(2, answer.getJSONArray("pic").size());
    }

    @Test
    public void normalShotIsPreviewedSignedAndReturned() throws Exception {
        dialogActivity d = request("{\"type\":2,\"sourceType\":\"normal\"}");
        ShadowActivity.IntentForResult toCamera = shadowOf(d).getNextStartedActivityForResult();
        // The normal source starts CameraView with request code 3. When it returns, dialogActivity
        // starts BrowseActivity with the shot's path.
        assertEquals(3, toCamera.requestCode);
        CameraView camera = Robolectric.buildActivity(CameraView.class, toCamera.intent).setup().get();
        ShadowLooper.idleMainLooper();
        camera.snap(null);
        await(() -> camera.findViewById(R.id.camera_ok).isShown());
        camera.ok(null);
        returnResult(camera, d, toCamera);

        ShadowActivity.IntentForResult toBrowse = shadowOf(d).getNextStartedActivityForResult();
        BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class, toBrowse.intent).setup().get();
        String path = toBrowse.intent.getStringExtra("path");
        browse.sign(null);
        ShadowActivity.IntentForResult toSign = shadowOf(browse).getNextStartedActivityForResult();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, toSign.intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("保存", ((TextView) sign.findViewById(R.id.sign_text)).getText().toString());
        View pad = sign.findViewById(R.id.room);
        long before = new File(path).lastModified();
        // The file's time is moved back a minute, so a rewrite by the signature save shows as a
        // later lastModified.
        new File(path).setLastModified(before - 60000);
        // ACTION_DOWN (0), ACTION_MOVE (2) and ACTION_UP (1) land at x 100, 140 and 120, all at y
        // 150, which draws a short stroke on the pad.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100 + action * 20, 150, 0));
        }
        sign.save(null);
        assertTrue(new File(path).lastModified() > before - 60000);
        // Saving the signature rewrites the picture and also leaves a compressed copy at
        // getCompressFile(path).
        assertTrue(new File(FileUtils.getCompressFile(path)).exists());
        returnResult(sign, browse, toSign);
        returnResult(browse, d, toBrowse);

        assertEquals(path, pictures(d).getJSONObject(0).getString("realPath"));
        // The signed picture comes back by its original path and is also stored as u1's album row.
        assertEquals(path, RoomUtils.selectByType(app, "u1").get(0).getImagePath());
    }

    /** The phone's media store: the pictures listed in DATA, newest first. */
    public static class MediaStoreDouble extends ContentProvider {
        /**
         * Shared by all instances and all tests; the gallery test clears it before filling it.
         */
        static final List<String> DATA = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection and sort order are ignored: there is one DATA column, with one
            // row per listed path, in the order they were added.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : DATA) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static void layOut(View view) {
        // Lays the view out 320 px wide and up to 2000 px high, so that a RecyclerView creates the
        // child views getChildAt reads.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 320, view.getMeasuredHeight());
    }

    @Test
    public void picturesPickedFromAFolderOfTheGalleryComeBackAsCopies() throws Exception {
        // Five pictures: a, c and e go in Camera (3) and b and d in Download (2). d.png also holds
        // JPEG bytes.
        File camera = new File(app.getExternalFilesDir(null), "DCIM/Camera");
        File download = new File(app.getExternalFilesDir(null), "Download");
        MediaStoreDouble.DATA.clear();
        for (File f : new File[]{new File(camera, "a.jpg"), new File(download, "b.jpg"), new File(camera, "c.jpg"),
                new File(download, "d.png"), new File(camera, "e.jpg")}) {
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            MediaStoreDouble.DATA.add(f.getPath());
        }
        // Registers the provider under the media store authority, so the gallery's query reaches
        // it.
        Robolectric.setupContentProvider(MediaStoreDouble.class, MediaStore.AUTHORITY);

        // sourceType album with count 2 starts GalleryActivity.
        dialogActivity d = request("{\"type\":1,\"sourceType\":\"album\",\"count\":2}");
        ShadowActivity.IntentForResult toGallery = shadowOf(d).getNextStartedActivityForResult();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, toGallery.intent).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.gallery_recycleView);
        TextView folder = gallery.findViewById(R.id.tv_pop_gallery);
        // the folder with the most pictures comes first
        await(() -> grid.getAdapter() != null);
        assertEquals("Camera", folder.getText().toString());
        // The first folder shown is Camera, with its 3 pictures.
        assertEquals(3, grid.getAdapter().getItemCount());

        folder.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView folders = popup.getContentView().findViewById(R.id.recycl_camera_list);
        layOut(folders);
        assertEquals(2, folders.getAdapter().getItemCount());
        // The popup lists both folders; choosing the second switches the grid to Download and
        // closes the popup.
        folders.getChildAt(1).performClick();
        assertFalse(popup.isShowing());
        assertEquals("Download", folder.getText().toString());

        layOut(grid);
        // The first picture is chosen in the grid. Clicking the second picture's image opens the
        // preview on it at 2/2, where its check box chooses it, and back returns that choice.
        grid.getChildAt(0).findViewById(R.id.ll_gallery).performClick();
        // the second one is chosen in the preview, opened on it
        grid.getChildAt(1).findViewById(R.id.iv_gallery).performClick();
        ShadowActivity.IntentForResult toPreview = shadowOf(gallery).getNextStartedActivityForResult();
        GalleryPreActivity preview = Robolectric.buildActivity(GalleryPreActivity.class, toPreview.intent).setup().get();
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.tv_index)).getText().toString());
        preview.findViewById(R.id.check_box).performClick();
        preview.onBackPressed();
        returnResult(preview, gallery, toPreview);
        gallery.findViewById(R.id.tv_confirm_gallery).performClick();
        returnResult(gallery, d, toGallery);

        JSONArray pictures = pictures(d);
        assertEquals(2, pictures.size());
        for (int i = 0; i < 2; i++) {
            String copy = pictures.getJSONObject(i).getString("realPath");
            // The gallery answers with copies under /Pictures/image/, each with base64 content,
            // not with the media store paths.
            assertTrue(copy.contains("/Pictures/image/"));
            assertTrue(new File(copy).exists());
            assertTrue(pictures.getJSONObject(i).getString("base64").length() > 100);
        }
    }

    /** Signs in on the back-end as the login screens do and keeps the session as the start does. */
    static void signIn() throws Exception {
        LoginRequest login = new LoginRequest();
        login.setUsername("zhangsan");
        login.setPassword("Zs@2024pass");
        // The login is sent through the Retrofit service and blocked on for its first reply. The
        // session's token and sessionId are then stored on OcpApplication with user type 1.
        JSONObject session = JSONObject.parseObject(new String(HttpUtils.getService().login(login).toBlocking().first().bytes()));
        OcpApplication.getInstance().setUserType(1);
        OcpApplication.getInstance().setAccessToken(session.getString("access_token"));
        OcpApplication.getInstance().setSessionId(session.getString("sessionId"));
    }

    @Test
    public void uploadedPhotoReachesTheBackendAndComesBackByItsId() throws Exception {
        signIn();
        String photo = photo("up");
        // A sibling path with no file on disk; the answer still holds one entry for each path
        // sent.
        String missing = photo.replace("up.jpg", "none.jpg");
        call("uploadFile", "{\"pathList\":[\"" + photo + "\",\"" + missing + "\"]}");
        await(() -> answered[0] != null);
        JSONArray files = (JSONArray) answered[0];
        assertEquals(2, files.size());
        // Entries may come back in either order, so the uploaded one is picked as the one that has
        // a fileId.
        JSONObject uploaded = files.getJSONObject(files.getJSONObject(0).containsKey("fileId") ? 0 : 1);
        assertEquals(photo, uploaded.getString("localPath"));
        assertEquals("up.jpg", uploaded.getString("fileName"));

        // Downloading by that fileId gives a file with the same bytes as the upload.
        call("download", "{\"fileId\":\"" + uploaded.getString("fileId") + "\"}");
        await(() -> answered[0] != null);
        JSONObject downloaded = (JSONObject) answered[0];
        assertTrue(Arrays.equals(Files.readAllBytes(Paths.get(photo)),
                Files.readAllBytes(Paths.get(downloaded.getString("realPath")))));
        assertTrue(downloaded.getString("base64").length() > 100);
    }

    @Test
    public void uploadThatFailsInTransferStillAnswers() throws Exception {
        signIn();
        // a path that can't be read (here a folder) fails while the request is sent
        File folder = new File(photo("folder") + ".d");
        folder.mkdirs();
        call("uploadFile", "{\"pathList\":[\"" + folder + "\"]}");
        await(() -> answered[0] != null);
        // The failed path is answered with its localPath and an errorReason instead of a fileId.
        assertEquals(folder.getPath(), ((JSONArray) answered[0]).getJSONObject(0).getString("localPath"));
        assertTrue(((JSONArray) answered[0]).getJSONObject(0).containsKey("errorReason"));
    }

    @Test
    public void signedInScreenCarriesTheUserAndTheNetworkDate() throws Exception {
        SharePreferenceUtils.putPROCESSString(app, "access_token", "token");
        SharePreferenceUtils.putPROCESSString(app, "user_name", "张三");
        SpeechActivity screen = Robolectric.buildActivity(SpeechActivity.class).setup().get();
        // View 20209 first shows the stored user name, then a newline.
        TextView cell = screen.findViewById(20209);
        assertTrue(cell.getText().toString().startsWith("张三\n"));
        // then the date of the network (Beijing time) replaces the device's
        SimpleDateFormat beijing = new SimpleDateFormat("yyyyMMdd");
        beijing.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // The date after the newline is in yyyyMMdd form for GMT+08, formatted here the same way
        // to compare.
        await(() -> cell.getText().toString().equals("张三\n" + beijing.format(new Date())));
    }

    @Test
    public void imageOfTheBackendIsDownloadedForTheNativeScreens() throws Exception {
        signIn();
        String[] got = new String[2];
        ImageCallback callback = new ImageCallback() {
            @Override
            public void loadImageSuccess(String path) {
                got[0] = path;
            }

            @Override
            public void error(String message) {
                got[1] = message;
            }
        };
        // The image is saved under /Pictures/image/ as the fileId plus .jpg.
        DownUploadFile.downloadImage(app, "F-FACE-1", callback);
        await(() -> got[0] != null);
        assertTrue(got[0].endsWith("/Pictures/image/F-FACE-1.jpg"));
        String stored = null;
        // The back-end's files state holds each file's content as base64; the saved bytes must
        // encode to the same string.
        for (JsonElement f : BackendStandIn.state("files").getAsJsonArray()) {
            if (f.getAsJsonObject().get("fileId").getAsString().equals("F-FACE-1")) {
                stored = f.getAsJsonObject().get("base64").getAsString();
            }
        }
        assertEquals(stored, Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(got[0]))));

        // An unknown fileId ends in the error callback, and no file is written for it.
        DownUploadFile.downloadImage(app, "F-NONE", callback);
        await(() -> got[1] != null);
        assertFalse(new File(got[0].replace("F-FACE-1", "F-NONE")).exists());
    }
}
