/*
 * Drives a file handed over by a web page through the preview screen. The page's AndroidInterface
 * bridge is called with a showFile request that carries URL-encoded JSON, and the intent that call
 * starts is used to build FilePreviewActivity. A first download is cancelled while the back-end's
 * reply is held, and the screen must return to its download state with no file saved and nothing
 * opened. A second tap is then left to finish, and it must start a VIEW intent for the saved file.
 * tap and awaitStarted both read the preview field, so it has to be set before either is used.
 */
package com.evlenor.filepreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity;
import com.example.ocp.standin.BackendStandIn;
import com.example.ocp.utils.ClickFastUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;

import testsupport.MiniHost;
import testsupport.StandInTest;

/** A file a web page hands over (AndroidInterface showFile) is downloaded from the back-end and opened. */
@RunWith(RobolectricTestRunner.class)
public class FilePreviewActivityTest extends StandInTest {
    /**
     * Set once the preview activity is built. tap and awaitStarted read it, so calling either
     * before that fails with a NullPointerException.
     */
    private FilePreviewActivity preview;

    /**
     * Moves the main looper's clock forward, then clicks the view with the given id. It asserts
     * that a click listener handled the click, because performClick returns true only when one was
     * called.
     */
    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // one tap a second goes through
        assertTrue(preview.findViewById(id).performClick());
    }

    /**
     * Polls for an activity started by the preview, idling the looper and sleeping 20 ms each
     * round, for about ms milliseconds in all. For example, ms = 1500 gives at most 75 rounds. The
     * intent is assigned inside the loop condition, so a found intent ends the loop without
     * another sleep. If no activity starts, the method returns null.
     */
    private Intent awaitStarted(int ms) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < ms / 20 && (started = shadowOf(preview).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real sleep lets the downloader's own threads make progress while the looper
            // clock moves.
            Thread.sleep(20);
        }
        return started;
    }

    @Test
    public void handedOverFileIsDownloadedAndOpenedUnlessCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the clock starts again with each test; the last allowed tap of an earlier one would block taps
        Field last = ClickFastUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, hence the null target.
        last.set(null, Long.MIN_VALUE);
        // the downloader's service (its own process on a device) answers the downloader's bind
        MiniHost.bindable(FileDownloadService.SeparateProcessService.class);

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", base + "/h5/files")).setup().get();
        Object bridge = shadowOf((WebView) page.findViewById(100)).getJavascriptInterface("AndroidInterface");
        // The bridge's class is not visible here, so its call method is looked up and opened by
        // reflection.
        Method call = bridge.getClass().getMethod("call", String.class);
        call.setAccessible(true);
        String url = base + "/gateway/channel/v1/fileInfo/downloadFile?fileId=F-DOC-1";
        String file = "{\"fileDownloadUrl\":\"" + url + "\",\"fileSize\":23,\"fileExt\":\"pdf\",\"fileName\":\"report.pdf\"}";
        // The file's JSON is URL-encoded and passed as the argument after the showFile action.
        call.invoke(bridge, "ctx:1:showFile:" + URLEncoder.encode(file, "UTF-8"));
        // The preview is built from the intent the page actually started, so the hand-over is
        // checked along with the screen.
        preview = Robolectric.buildActivity(FilePreviewActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("report.pdf", ((TextView) preview.findViewById(R.id.fileName)).getText().toString());
        Button action = preview.findViewById(R.id.actionBtn);
        assertEquals(preview.getString(R.string.download), action.getText().toString());

        // The place the download is expected to land: the app's external Documents folder, under
        // the file's own name.
        File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "report.pdf");
        synchronized (BackendStandIn.class) { // the back-end holds its reply while the user cancels
            tap(R.id.actionBtn);
            assertEquals(View.VISIBLE, preview.findViewById(R.id.ll_download_progress).getVisibility());
            // Waits up to 250 rounds of 20 ms, about 5 s, until the downloader reports the task as
            // started, so the cancel tap hits a running download.
            for (int i = 0; i < 250 && FileDownloader.getImpl().getStatus(url, saved.getPath()) != FileDownloadStatus.started; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            tap(R.id.iv_cancel_down);
        }
        // back to where it started, and nothing is opened
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals(preview.getString(R.string.download), action.getText().toString());
        assertEquals(View.GONE, preview.findViewById(R.id.ll_download_progress).getVisibility());
        // Gives a cancelled task 1.5 s to start a viewer late; none may appear.
        assertNull(awaitStarted(1500));
        assertFalse(saved.exists());

        tap(R.id.actionBtn);
        // Allows up to 10 s for the second download to complete and the viewer intent to be
        // started.
        Intent view = awaitStarted(10000);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // through the app's file provider, whose paths cover the Documents folder
        assertEquals("content://com.evlenor.ocp.qmspro.dc.fileprovider/documents/report.pdf", view.getData().toString());
        // Without the read grant, the viewing app could not open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("%PDF-1.4 quality report", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        // Once the download has completed, the same button offers to open the file.
        assertEquals(preview.getString(R.string.file_open_file), action.getText().toString());
    }
}
