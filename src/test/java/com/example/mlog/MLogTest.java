/*
 * Checks that MLog stores native and mini-program logs, uploads them gzipped, keeps them on a
 * failed upload, and deletes old uploaded ones. setUp clears the MLog and database singletons by
 * reflection, starts a LocalServer, and waits for init to fetch the device config. Every Room call
 * runs on a single worker thread, because the database refuses the main thread.
 */
package com.example.mlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.mlog.dao.BgyLogDao;
import com.example.mlog.database.MlogDatabase;
import com.example.mlog.entry.BgyLog;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import testsupport.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MLogTest {

    private LocalServer server;
    /**
     * The status the server gives log uploads. The test thread writes it and the server's thread
     * reads it, so it is volatile.
     */
    private volatile int logReplyCode = 200;
    // the database refuses the main thread, which is the test's thread here
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private BgyLogDao dao;

    @Before
    public void setUp() throws Exception {
        // Clearing both static instances lets init and the database start fresh for each test.
        clear(MLog.class, "mInstance");
        clear(MlogDatabase.class, "mlogDatabase");
        server = new LocalServer((ex, body) -> {
            // The device-config path gets minUpdataNum 2 and maxSendLogNum 10; every other path
            // gets logReplyCode.
            if (ex.getRequestURI().getPath().equals("/app/msg/v1/device/config/desired/WeiWoAPP")) {
                LocalServer.send(ex, 200, "application/json",
                        "{\"code\":200,\"data\":{\"minUpdataNum\":2,\"maxSendLogNum\":10}}".getBytes(StandardCharsets.UTF_8));
            } else {
                LocalServer.send(ex, logReplyCode, "application/json", "{\"code\":200}".getBytes(StandardCharsets.UTF_8));
            }
        });
        MLog.HOST = server.url("");
        MLog.TOKEN = "t0k";
        Application app = RuntimeEnvironment.getApplication();
        CountDownLatch ready = new CountDownLatch(1);
        MLog.getInstance().init(app, true, "WeiWoAPP", new MLog.CallBackListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onInitSuccess() {
                ready.countDown();
            }
        });
        assertTrue(ready.await(10, TimeUnit.SECONDS));
        // The first request the server recorded is the config fetch, and it carries the token as a
        // Bearer header.
        assertEquals("Bearer t0k", server.next().headers.getFirst("Authorization"));
        dao = MlogDatabase.getInstance(app).bgyLogDao();
    }

    @After
    public void tearDown() {
        server.close();
        worker.shutdownNow();
    }

    @Test
    public void nativeAndMiniProgramLogsAreStoredUploadedAndMarked() throws Exception {
        MLog.getInstance().addMLog(4, "u1", "submit failed", "https://api/x", "BU00011", "submit");
        MLog.getInstance().addUniMLog(2, "acct", "from js", "", "dplm", "tag");
        // Logs are written off the calling thread, so the test polls until both rows have status
        // 0.
        assertTrue(LocalServer.waitFor(() -> onWorker(() -> dao.qureyBgyLogbyStatus(0)).size() == 2));

        // uploadLog reads the database, so it runs on the worker.
        onWorker(() -> {
            MLog.getInstance().uploadLog();
            return null;
        });
        LocalServer.Recorded upload = server.next();
        assertNotNull(upload);
        assertEquals("/basic/log/v1/log", upload.uri);
        assertEquals("gzip", upload.headers.getFirst("Content-Encoding"));
        // The upload body is gzip-compressed, so it is inflated before it is parsed as a JSON
        // array.
        JSONArray sent = new JSONArray(new String(LocalServer.readAll(
                new GZIPInputStream(new ByteArrayInputStream(upload.body))), StandardCharsets.UTF_8));
        assertEquals(2, sent.length());
        assertEquals("submit failed", sent.getJSONObject(0).getString("log"));
        // Native logs are sent with platform 1 and mini-program logs with platform 2, in the order
        // they were added.
        assertEquals(1, sent.getJSONObject(0).getInt("platform"));
        assertEquals("dplm", sent.getJSONObject(1).getString("systemCode"));
        assertEquals(2, sent.getJSONObject(1).getInt("platform"));
        // After a 200 reply both rows change to status 1.
        assertTrue(LocalServer.waitFor(() -> onWorker(() -> dao.qureyBgyLogbyStatus(1)).size() == 2));
    }

    @Test
    public void aRefusedUploadKeepsTheLogsWaiting() throws Exception {
        // The log endpoint now answers 500.
        logReplyCode = 500;
        MLog.getInstance().addMLog(0, "u1", "a", "", "BU00011", "submit");
        MLog.getInstance().addMLog(0, "u1", "b", "", "BU00011", "submit");
        assertTrue(LocalServer.waitFor(() -> onWorker(() -> dao.qureyBgyLogbyStatus(0)).size() == 2));
        onWorker(() -> {
            MLog.getInstance().uploadLog();
            return null;
        });
        assertNotNull(server.next());
        // A fixed pause gives the failed reply time to be handled before the test checks that both
        // rows still have status 0.
        Thread.sleep(300);
        assertEquals(2, onWorker(() -> dao.qureyBgyLogbyStatus(0)).size());
    }

    @Test
    public void uploadedLogsOlderThanTheCacheDaysAreDeleted() throws Exception {
        BgyLog old = new BgyLog();
        old.setStatus(1);
        // Both rows have status 1: one is 8 days old and one is new. deleteLog removes only the
        // 8-day-old one.
        old.setCreateTime(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8));
        BgyLog recent = new BgyLog();
        recent.setStatus(1);
        recent.setCreateTime(System.currentTimeMillis());
        onWorker(() -> {
            dao.insert(old, recent);
            MLog.getInstance().deleteLog();
            return null;
        });
        assertTrue(LocalServer.waitFor(() -> onWorker(() -> dao.qureyBgyLogbyStatus(1)).size() == 1));
        List<BgyLog> left = onWorker(() -> dao.qureyBgyLogbyStatus(1));
        assertEquals(recent.getCreateTime(), left.get(0).getCreateTime());
    }

    /**
     * Runs the call on the worker thread and waits up to 10 seconds for its result.
     */
    private <T> T onWorker(Callable<T> call) throws Exception {
        return worker.submit(call).get(10, TimeUnit.SECONDS);
    }

    /**
     * Sets a static field to null. The name must match a field declared on that class.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
