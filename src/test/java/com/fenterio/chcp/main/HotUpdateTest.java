/*
 * Drives the hot-update download and install flow against a local HTTP server that answers every
 * request with one in-memory zip. Each download call returns a ChcpError at once, and the outcome
 * arrives later as a WorkerEvent on the default EventBus. Listener queues these events, keeping
 * only the latest progress value, and the tests poll that queue with a timeout. The three cases
 * are a web bundle checked by MD5, unpacked, installed and cleaned up; a mini-program package
 * checked by size, with progress and a refused second download; and a package with a mismatched
 * MD5, refused with an error event.
 */
package com.fenterio.chcp.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenterio.chcp.main.config.DownloadInfo;
import com.fenterio.chcp.main.events.DownloadProgressEvent;
import com.fenterio.chcp.main.events.UpdateDownloadErrorEvent;
import com.fenterio.chcp.main.events.UpdateInstalledEvent;
import com.fenterio.chcp.main.events.UpdateIsReadyToInstallEvent;
import com.fenterio.chcp.main.events.WorkerEvent;
import com.fenterio.chcp.main.model.ChcpError;
import com.fenterio.chcp.main.model.PluginFilesStructure;
import com.fenterio.chcp.main.updater.Downloader;
import com.fenterio.chcp.main.updater.DownloaderForUni;
import com.fenterio.chcp.main.updater.UpdateDownloadRequest;
import com.fenterio.chcp.main.updater.UpdatesInstaller;
import com.fenterio.chcp.main.utils.CleanUpHelper;
import com.fenterio.chcp.main.utils.MD5;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import testsupport.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotUpdateTest {

    /**
     * EventBus calls onResult for each posted WorkerEvent, including its subclasses, so one method
     * catches every outcome.
     */
    public static class Listener {
        /**
         * A blocking queue lets the test thread wait for events that may be posted from download
         * threads.
         */
        final BlockingQueue<WorkerEvent> results = new LinkedBlockingQueue<>();
        /**
         * Volatile because it is written on the posting thread and read on the test thread.
         * Progress events go here instead of the queue, so polls see only outcomes.
         */
        volatile Object lastProgress;

        @Subscribe
        public void onResult(WorkerEvent event) {
            if (event instanceof DownloadProgressEvent) {
                lastProgress = event.data().get("progress");
            } else {
                results.add(event);
            }
        }
    }

    private final Listener listener = new Listener();
    private LocalServer server;
    private Application app;
    private byte[] bundle;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        bundle = zip("{\"appId\":\"__CDV__home\",\"releaseVersion\":\"2\"}");
        // The handler ignores the path and body, so every URL returns the bundle with status 200.
        server = new LocalServer((ex, body) -> LocalServer.send(ex, 200, "application/zip", bundle));
        // Registered before each test and unregistered after it; the default bus is shared, so a
        // leftover listener would also collect the next test's events.
        EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
        server.close();
    }

    @Test
    public void webBundleIsDownloadedCheckedUnpackedAndInstalled() throws Exception {
        // The MD5 matches the served bytes; the current release is "1" and the offered one "2".
        ChcpError error = Downloader.download(request("__CDV__home", "1"),
                new DownloadInfo(server.url("/home.zip"), "__CDV__home", md5(bundle), "2"));
        // NONE only means the download was accepted; its outcome comes as an event.
        assertEquals(ChcpError.NONE, error);
        WorkerEvent ready = listener.results.poll(10, TimeUnit.SECONDS);
        assertTrue(ready instanceof UpdateIsReadyToInstallEvent);
        assertEquals("2", ready.applicationConfig().getContentConfig().getReleaseVersion());
        PluginFilesStructure release = new PluginFilesStructure(app, "__CDV__home", "2");
        // Before install, the unpacked bundle sits in release 2's download folder.
        assertTrue(new File(release.getDownloadFolder(), "index.html").exists());

        assertEquals(ChcpError.NONE, UpdatesInstaller.install(app, "2", "1", false, "__CDV__home"));
        WorkerEvent installed = listener.results.poll(10, TimeUnit.SECONDS);
        assertTrue(installed instanceof UpdateInstalledEvent);
        assertEquals("__CDV__home", installed.applicationConfig().getContentConfig().getAppId());
        assertEquals("<p>v2</p>", new String(Files.readAllBytes(new File(release.getWwwFolder(), "index.html").toPath()), StandardCharsets.UTF_8));

        // Although "2" is among the names passed, the installed www folder is expected to stay,
        // while the tmp folder must be gone.
        CleanUpHelper.removeReleaseFolders(app, new String[]{"2", "1", ""}, "__CDV__home");
        assertFalse(new File(PluginFilesStructure.getAppFolder(app, "__CDV__home"), "tmp").exists());
        assertTrue(new File(release.getWwwFolder()).exists());
    }

    @Test
    public void miniProgramPackageIsDownloadedWithProgressAndSizeCheck() throws Exception {
        // No MD5 is given, and the expected size equals the bundle's length, so the size check
        // passes.
        DownloadInfo info = new DownloadInfo(server.url("/a.wgt"), "__UNI__A", "", "1.2", true, bundle.length);
        assertEquals(ChcpError.NONE, DownloaderForUni.download(request("__UNI__A", "1.1"), info));
        // A second call for the same app while the first is still running is refused with
        // SOURCE_DOWNLOADING.
        assertEquals(ChcpError.SOURCE_DOWNLOADING, DownloaderForUni.download(request("__UNI__A", "1.1"), info));
        WorkerEvent ready = listener.results.poll(10, TimeUnit.SECONDS);
        assertTrue(ready instanceof UpdateIsReadyToInstallEvent);
        UpdateIsReadyToInstallEvent event = (UpdateIsReadyToInstallEvent) ready;
        assertEquals("__UNI__A", event.getUniDownloadInfo().getAppId());
        assertEquals("1.2", event.getUniDownloadInfo().getVersion());
        // The local file holds exactly the served bytes; this path keeps the package without
        // unpacking it.
        assertArrayEquals(bundle, Files.readAllBytes(new File(event.getUniDownloadInfo().getLocalPath()).toPath()));
        // The final progress value is the Integer 100.
        assertEquals(100, listener.lastProgress);
    }

    @Test
    public void aPackageWithAnotherMd5IsRefusedWithAnErrorEvent() throws Exception {
        // A hash that does not match the bundle; the call still returns NONE, and the refusal
        // comes only as an event.
        DownloadInfo info = new DownloadInfo(server.url("/b.wgt"), "__UNI__B", "0123456789abcdef0123456789abcdef", "3");
        assertEquals(ChcpError.NONE, DownloaderForUni.download(request("__UNI__B", "2"), info));
        WorkerEvent failed = listener.results.poll(10, TimeUnit.SECONDS);
        assertNotNull(failed);
        assertTrue(failed instanceof UpdateDownloadErrorEvent);
        assertEquals(ChcpError.MD5_ERROR, failed.error());
        assertEquals("__UNI__B", failed.data().get("appId"));
        // After the refusal, the app's tmp folder has been removed.
        assertFalse(new File(PluginFilesStructure.getAppFolder(app, "__UNI__B"), "tmp").exists());
    }

    private UpdateDownloadRequest request(String appId, String current) {
        // The config URL is the server root, and each request carries the given app id and current
        // release.
        return UpdateDownloadRequest.builder(app).setConfigURL(server.url("/"))
                .setCurrentNativeVersion(10).setCurrentReleaseVersion(current).setRequestHeaders(null).setId(appId).build();
    }

    /**
     * Two entries: the config naming appId and release "2", and an index.html. Try-with-resources
     * closes the stream, which writes the zip's central directory before the bytes are taken;
     * without the close the archive would be incomplete.
     */
    private static byte[] zip(String config) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("app_config.json"));
            zip.write(config.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write("<p>v2</p>".getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /**
     * The expected hash is computed with the library's own MD5 class, so it has the same format as
     * the value the downloader checks.
     */
    private static String md5(byte[] data) {
        MD5 md5 = new MD5();
        md5.write(data, data.length);
        return md5.calculateHash();
    }
}
