/*
 * Drives the watermark camera, its editor, album, remark, screening and date-picker screens end to
 * end under Robolectric, starting each from an intent with the same JSON extras a caller passes.
 * Every test loads a small category tree into the static BusinessData, optionally seeds JPEG files
 * named like camera output, then clicks views and reads results, files and EXIF tags. Results from
 * one screen are handed to the next with receiveResult or onActivityResult, so each step sees what
 * the previous one returned. The helpers at the end idle the main looper, wait for background
 * capture, and find views by type or text.
 */
package com.ixvilix.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvilix.camera.business.BusinessData;
import com.ixvilix.camera.exifinterface.ExifInterface;
import com.ixvilix.camera.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** The watermark camera's screens, started as TestActivity starts them (extra "openIntent"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatermarkCameraTest {
    /**
     * Category tree: root -1 holds W1 with children W11 and W12, plus the leaf E1. Tests pick
     * categories by these ids and by these names shown on screen.
     */
    private static final String TREE = "{\"cid\":\"-1\",\"name\":\"公共\",\"leval\":0,\"children\":["
            + "{\"cid\":\"W1\",\"name\":\"给水\",\"children\":[{\"cid\":\"W11\",\"name\":\"管道\"},{\"cid\":\"W12\",\"name\":\"阀门\"}]},"
            + "{\"cid\":\"E1\",\"name\":\"电气\"}]}";
    /**
     * Camera request for category W11 whose watermark has a header title and three body rows. The
     * $DATE and $LOCATE contents are filled in by the screen, as the assertions on rows 2 and 3 of
     * the watermark list show.
     */
    private static final String CAMERA = "{\"action\":1,\"mode\":\"select\",\"categoryID\":\"W11\",\"locateLevel\":2,"
            + "\"waterMark\":{\"header\":{\"title\":\"质量巡查\"},\"body\":{\"content\":[{\"title\":\"拍摄时间\",\"content\":\"$DATE\"},"
            + "{\"title\":\"拍摄地点\",\"content\":\"$LOCATE\"},{\"title\":\"项目\",\"content\":\"一期\"}]}}}";
    /**
     * Album request rooted at W1, so only W1's children W11 and W12 become groups and a photo
     * filed under E1 is left out.
     */
    private static final String ALBUM = "{\"action\":2,\"mode\":\"select\",\"selectCount\":9,\"categoryID\":\"W1\",\"locateLevel\":1}";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the camera and location code run without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // These statics survive from test to test, so each test clears the tree and lookup maps
        // before loading its own.
        BusinessData.root = null;
        BusinessData.typeArr = null;
        BusinessData.map = null;
        BusinessData.mapNew = null;
        // The album's time filter is static too; a week chosen in the screening test would
        // otherwise hide older photos in later tests.
        AlbumActivity.startTime = 0;
        AlbumActivity.endTime = 0;
    }

    @Test
    public void cameraStampsTheBusinessWatermarkAndFilesThePhotoUnderItsCategory() throws Exception {
        BusinessData.init(TREE, app);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(113.25);
        fix.setLatitude(23.5);
        // The simulated fix is what $LOCATE resolves to: longitude 113.25 and latitude 23.5 come
        // out as "113.25-23.5" in row 2.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        CameraActivity camera = camera(CAMERA);

        // Children follow the request order: 0 is the header, then the body rows, so 2 is the
        // location and 3 is the fixed project value.
        RecyclerView water = camera.findViewById(R.id.water_root);
        assertEquals("质量巡查", text(water.getChildAt(0), R.id.title_tv));
        assertEquals("113.25-23.5", text(water.getChildAt(2), R.id.value));
        assertEquals("一期", text(water.getChildAt(3), R.id.value));
        // The category line joins the parent name and the W11 name with a hyphen.
        assertEquals("给水-管道", ((TextView) camera.findViewById(R.id.type)).getText().toString());
        ((EditText) camera.findViewById(R.id.remark)).setText("3号桩护筒偏位");

        String path = shoot(camera).getStringExtra("path");
        // Names are IMG_, date, time, then the category id; the photo helper writes the same
        // pattern so seeded files are filed the same way.
        assertTrue(new File(path).getName().matches("IMG_\\d{8}_\\d{6}_W11\\.jpg"));
        Bitmap photo = BitmapFactory.decodeFile(path);
        // half the camera's 480x640, turned upright
        assertEquals(320, photo.getWidth());
        assertEquals(240, photo.getHeight());
        // The remark typed before the shot ends up in the JPEG's ImageDescription tag, and
        // DateTime is set.
        ExifInterface exif = new ExifInterface(path);
        assertEquals("3号桩护筒偏位", exif.getAttribute("ImageDescription"));
        assertNotNull(exif.getAttribute("DateTime"));
        // Besides the file, the capture registers the path as the first picture of W11 in
        // BusinessData.
        assertEquals(path, BusinessData.getTypeById("W11").getPictures().get(0).getPath());
    }

    @Test
    public void shutterWorksAgainAfterNoFileCouldBeMade() throws Exception {
        BusinessData.init(TREE, app);
        CameraActivity camera = camera(CAMERA);
        // no folder can be made for the photo
        java.nio.file.Path folder = CommonUtil.getPicPath().toPath();
        // A symbolic link to a path that does not exist sits where the photo folder belongs, so
        // the folder cannot be created and the first capture fails.
        java.nio.file.Files.createSymbolicLink(folder, new File(folder + "-gone").toPath());
        camera.findViewById(R.id.button_capture).performClick();
        idle();
        // Removing the link lets the second capture create the folder; shoot only returns if the
        // shutter accepted this second click.
        java.nio.file.Files.delete(folder);
        assertNotNull(shoot(camera));
        // The latest toast must not be the message the shutter shows when it refuses a click,
        // which it would if the failed capture had left it marked busy.
        assertNotEquals("水印生成中，请勿频繁操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paintedPhotoIsSavedAndReturnedToTheCaller() throws Exception {
        BusinessData.init(TREE, app);
        CameraActivity camera = camera(CAMERA);
        ((EditText) camera.findViewById(R.id.remark)).setText("leak");
        // The intent the camera starts after capturing carries the photo path and the remark, and
        // is passed unchanged to the editor.
        Intent toPaint = shoot(camera);
        String path = toPaint.getStringExtra("path");

        PaintActivity paint = Robolectric.buildActivity(PaintActivity.class, toPaint).setup().get();
        idle();
        assertEquals("leak", ((EditText) paint.findViewById(R.id.remark)).getText().toString());
        View canvas = paint.findViewById(R.id.paint);
        // One stroke down, move and up on the paint view enables pre; clicking pre enables next.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 80, 0));
        assertTrue(paint.findViewById(R.id.pre).isEnabled());
        paint.findViewById(R.id.pre).performClick();
        assertTrue(paint.findViewById(R.id.next).isEnabled());
        paint.findViewById(R.id.next).performClick();
        ((EditText) paint.findViewById(R.id.remark)).setText("leak fixed");
        paint.findViewById(R.id.btn).performClick();

        // The editor finishes with this result code and the same path, and its new remark replaces
        // the one in the file's EXIF.
        assertEquals(0xC49, shadowOf(paint).getResultCode());
        Intent painted = shadowOf(paint).getResultIntent();
        assertEquals(path, painted.getStringExtra("path"));
        assertEquals("leak fixed", new ExifInterface(path).getAttribute("ImageDescription"));
        // Handing the editor's result back to the camera makes the camera finish too, with result
        // code 875 and the path in a one-element pics array.
        shadowOf(camera).receiveResult(toPaint, 0xC49, painted);
        assertEquals(875, shadowOf(camera).getResultCode());
        assertArrayEquals(new String[]{path}, shadowOf(camera).getResultIntent().getStringArrayExtra("pics"));
    }

    @Test
    public void albumListsPhotosByCategorySelectsAllAndReturnsThem() throws Exception {
        // Three seeded photos, one each for W11, W12 and E1; under W1 only the first two are
        // listed, giving two groups.
        String pipe = photo("W11", new Date()), valve = photo("W12", new Date());
        photo("E1", new Date());
        BusinessData.init(TREE, app);
        AlbumActivity album = album();
        RecyclerView groups = album.findViewById(R.id.pics);
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals("管道", text(groups.getChildAt(0), R.id.title));
        assertEquals("阀门", text(groups.getChildAt(1), R.id.title));

        // p1 selects every listed photo, so the count reads 2; ok then returns both paths in group
        // order, W11 before W12.
        album.findViewById(R.id.p1).performClick();
        assertEquals("2", ((TextView) album.findViewById(R.id.selected_count)).getText().toString());
        album.findViewById(R.id.ok).performClick();
        assertEquals(2314, shadowOf(album).getResultCode());
        assertArrayEquals(new String[]{pipe, valve}, shadowOf(album).getResultIntent().getStringArrayExtra("pics"));

        // a category it doesn't know lists nothing, and back still closes it
        AlbumActivity unknown = Robolectric.buildActivity(AlbumActivity.class, new Intent(app, AlbumActivity.class).putExtra("id", "X9")).setup().get();
        unknown.onBackPressed();
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void albumDeletesSelectedPhotosAndPreviewsOne() throws Exception {
        String pipe = photo("W11", new Date()), valve = photo("W12", new Date());
        BusinessData.init(TREE, app);
        AlbumActivity album = album();
        RecyclerView groups = album.findViewById(R.id.pics);
        // Each group row holds its own RecyclerView of photos; group 1 is the W12 group.
        RecyclerView valves = ((ViewGroup) groups.getChildAt(1)).findViewById(R.id.pics);
        valves.getChildAt(0).findViewById(R.id.img).performClick();
        Intent preview = shadowOf(album).getNextStartedActivity();
        assertEquals("com.example.ocp.activity.camera.preview.GPreviewActivity", preview.getComponent().getClassName());

        // cb_click selects the W12 photo; delete_top asks for confirmation, and the positive
        // button deletes it.
        valves.getChildAt(0).findViewById(R.id.cb_click).performClick();
        album.findViewById(R.id.delete_top).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Only the selected file is removed, the category's picture list is emptied, and the
        // emptied group leaves the list, so two groups become one.
        assertFalse(new File(valve).exists());
        assertTrue(new File(pipe).exists());
        assertTrue(BusinessData.getTypeById("W12").getPictures().isEmpty());
        assertEquals(1, groups.getAdapter().getItemCount());
    }

    @Test
    public void albumRemarkIsWrittenIntoThePhoto() throws Exception {
        String pipe = photo("W11", new Date());
        BusinessData.init(TREE, app);
        AlbumActivity album = album();
        RecyclerView pipes = ((ViewGroup) ((RecyclerView) album.findViewById(R.id.pics)).getChildAt(0)).findViewById(R.id.pics);
        // Clicking a photo's description starts the remark screen for that file.
        pipes.getChildAt(0).findViewById(R.id.description).performClick();
        Intent toMark = shadowOf(album).getNextStartedActivity();
        MarkActivity mark = Robolectric.buildActivity(MarkActivity.class, toMark).setup().get();
        ((EditText) mark.findViewById(R.id.remark)).setText("rust on flange");
        // ok writes the remark into the file's ImageDescription tag and finishes with result code
        // 3147.
        mark.findViewById(R.id.ok).performClick();
        assertEquals(3147, shadowOf(mark).getResultCode());
        assertEquals("rust on flange", new ExifInterface(pipe).getAttribute("ImageDescription"));
    }

    @Test
    public void screeningPicksCategoryAndWeekForTheAlbum() throws Exception {
        // Two photos dated now and one W12 photo dated 1 January 2020, which falls outside the
        // current week.
        photo("W11", new Date());
        String valve = photo("W12", new Date());
        photo("W12", new SimpleDateFormat("yyyyMMdd").parse("20200101"));
        BusinessData.init(TREE, app);
        ActivityController<AlbumActivity> opened = Robolectric.buildActivity(AlbumActivity.class,
                new Intent(app, AlbumActivity.class).putExtra("openIntent", ALBUM)).setup();
        AlbumActivity album = opened.get();
        idle();
        // screening starts the filter screen from the album.
        album.findViewById(R.id.screening).performClick();
        Intent toScreen = shadowOf(album).getNextStartedActivity();

        ScreeningActivity screen = Robolectric.buildActivity(ScreeningActivity.class, toScreen).setup().get();
        idle();
        // Choosing the W12 label rebuilds the list, so the looper is idled before the week chip is
        // looked up.
        label(screen, "阀门").performClick();
        idle();
        label(screen, "本周").performClick();
        screen.findViewById(R.id.select).performClick();
        // The result is read only after the looper has advanced by half a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent screened = shadowOf(screen).getResultIntent();
        assertEquals("W12", screened.getStringExtra("id"));
        // The start of the returned range equals the start of the current week as DateUtil
        // computes it.
        assertEquals(DateUtil.getCurrentWeekTimeFrame()[0], screened.getLongExtra("startTime", 0));

        // With W12 and this week applied, the album shows one group holding just the current W12
        // photo; the 2020 one is filtered out.
        shadowOf(album).receiveResult(toScreen, 0x20F3, screened);
        idle();
        RecyclerView groups = album.findViewById(R.id.pics);
        assertEquals(1, groups.getAdapter().getItemCount());
        RecyclerView valves = ((ViewGroup) groups.getChildAt(0)).findViewById(R.id.pics);
        assertEquals(1, valves.getAdapter().getItemCount());
        // a photo looked at and the album back: the week still holds for select-all
        opened.pause().stop().restart().start().resume();
        // After the restart, select-all still takes only the current W12 photo, so the filter
        // outlived the restart.
        album.findViewById(R.id.p1).performClick();
        album.findViewById(R.id.ok).performClick();
        assertArrayEquals(new String[]{valve}, shadowOf(album).getResultIntent().getStringArrayExtra("pics"));
    }

    @Test
    public void customRangeStartsAtTheDayPickedInTheDatePicker() throws Exception {
        BusinessData.init(TREE, app);
        Intent toScreen = new Intent(app, ScreeningActivity.class).putExtra("id", "W11").putExtra("needTimeScreening", true);
        ScreeningActivity screen = Robolectric.buildActivity(ScreeningActivity.class, toScreen).setup().get();
        idle();
        // The custom-range label must be clicked, and the list settled, before start_time opens
        // the date picker.
        label(screen, "自定义").performClick();
        idle();
        screen.findViewById(R.id.start_time).performClick();
        // The request is matched by intent filter, so the test resolves it through the package
        // manager to learn which activity answers it.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.evlenor.ocp.qmsuat.jpush.activity.timeselector.TimeSelectActivity",
                app.getPackageManager().resolveActivity(pick, 0).activityInfo.name);

        Activity picker = Robolectric.buildActivity(com.evlenor.ocp.qmsuat.jpush.activity.timeselector.TimeSelectActivity.class,
                pick).setup().get();
        idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The picker is the DatePicker inside the dialog TimeSelectActivity shows; it is set to
        // three days before today.
        android.widget.DatePicker date = find(dialog.getWindow().getDecorView(), android.widget.DatePicker.class);
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, -3);
        date.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        labelIn(dialog.getWindow().getDecorView(), app.getString(android.R.string.ok)).performClick();
        assertEquals(3843, shadowOf(picker).getResultCode());

        // the picker was found through its intent filter, which Robolectric's receiveResult can't match
        screen.onActivityResult(3843, 3843, shadowOf(picker).getResultIntent());
        screen.findViewById(R.id.select).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The expected start is local midnight of the picked day: the same calendar with hour,
        // minute, second and millisecond set to zero.
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        assertEquals(day.getTimeInMillis(), shadowOf(screen).getResultIntent().getLongExtra("startTime", 0));
        // The range ends at the end of today as DateUtil computes it.
        assertEquals(DateUtil.getCurrentDayTimeFrame()[1], shadowOf(screen).getResultIntent().getLongExtra("endTime", 0));
    }

    @Test
    public void aTimeLinkWithoutCurrentTimeOpensThePickerAtToday() throws Exception {
        // the link form given in TimeSelectActivity: no currentTime
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("ernesto://app/timeSelect?startTime=1&endTime=0"));
        Robolectric.buildActivity(com.evlenor.ocp.qmsuat.jpush.activity.timeselector.TimeSelectActivity.class, link).setup();
        idle();
        android.widget.DatePicker date = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.DatePicker.class);
        // Without a currentTime parameter the picker starts on today's date.
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH), date.getDayOfMonth());
    }

    @Test
    public void screeningTheSameCategoryAgainKeepsTheChipRow() throws Exception {
        BusinessData.init(TREE, app);
        // Re-pointed at W1, which has children, so the camera shows a row of category chips.
        CameraActivity camera = camera(CAMERA.replace("\"W11\",\"locateLevel\":2", "\"W1\",\"locateLevel\":1"));
        RecyclerView chips = camera.findViewById(R.id.default_choice);
        String first = text(chips.getChildAt(0), R.id.title_tv);
        camera.findViewById(R.id.filter).performClick();
        Intent toScreen = shadowOf(camera).getNextStartedActivity();
        // the chosen id comes back as a new string, as it does through a parcel
        Intent same = new Intent().putExtra("id", new String(toScreen.getStringExtra("id")));
        shadowOf(camera).receiveResult(toScreen, 0x20F3, same);
        idle();
        // The first chip's title is unchanged after the same category comes back.
        assertEquals(first, text(chips.getChildAt(0), R.id.title_tv));
    }

    private CameraActivity camera(String openIntent) {
        // the watermark title asks for a new layout on every frame: frames only when the clock moves
        ShadowChoreographer.setPaused(true);
        // With frames paused and a 16 ms delay, a frame is drawn only when the looper clock passes
        // 16 ms, which each idle of 20 ms does once.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Intent intent = new Intent(app, CameraActivity.class).putExtra("openIntent", openIntent);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        idle();
        // Window focus is delivered by hand, then the looper idles again so whatever the screen
        // does on focus has run before the test reads views.
        camera.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        idle();
        return camera;
    }

    private AlbumActivity album() {
        Intent intent = new Intent(app, AlbumActivity.class).putExtra("openIntent", ALBUM);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        idle();
        return album;
    }

    /** Clicks the shutter and waits for the editor to be started. */
    private Intent shoot(CameraActivity camera) throws InterruptedException {
        camera.findViewById(R.id.button_capture).performClick();
        // Capture runs off the main thread, so this loop sleeps for real time and idles the looper
        // between checks, for at most 250 rounds of 20 ms, about five seconds.
        for (int i = 0; i < 250; i++) {
            Thread.sleep(20);
            idle();
            // The first activity the camera starts is the editor, and its intent is returned so
            // callers can read the path or start the editor with it.
            Intent next = shadowOf(camera).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no picture");
    }

    private static String photo(String typeId, Date time) throws Exception {
        File folder = CommonUtil.getPicPath();
        folder.mkdirs();
        // The given time formats into the file name, which is how the album learns each photo's
        // category and date; a 2020 date gives an old photo.
        File file = new File(folder, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(time) + "_" + typeId + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    private static void idle() {
        // Advancing 20 ms runs everything due by then, including one paused choreographer frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View label(Activity activity, String text) {
        // Labels are searched only inside the screen's recycler_view.
        return labelIn(activity.findViewById(R.id.recycler_view), text);
    }

    private static View labelIn(View root, String text) {
        // Depth-first over all TextViews below root; the first exact text match wins, and no match
        // fails with the text in the message.
        for (TextView v : all(root, TextView.class, new java.util.ArrayList<TextView>())) {
            if (v.getText().toString().equals(text)) {
                return v;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // The first view of the type in depth-first order; none found throws from get(0).
        return all(root, type, new java.util.ArrayList<T>()).get(0);
    }

    /**
     * Visits root before its children, so results come in pre-order and found is filled in place
     * and returned.
     */
    private static <T extends View> java.util.List<T> all(View root, Class<T> type, java.util.List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }
}
