/*
 * Robolectric tests of NetWorkCacheHelper against a local HTTP server that echoes each request's
 * URI and body inside a JSON reply, so an answer shows whether it was fetched live or came from
 * the cache. Answers reach the test through a blocking queue, which is polled with a timeout
 * because replies arrive asynchronously. One test checks that a stored reply answers an identical
 * request when the last doRequest argument is true, and that a changed URL still goes out. The
 * other checks that a request falls back to its stored reply once the server is closed.
 */
package com.bririnix.netcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import testsupport.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetWorkCacheHelperTest {

    /** Answers reach the caller through a public invoke(Object), found by reflection. */
    public static class Answers {
        /**
         * An unbounded queue; poll with a timeout returns null if no answer arrives within ten
         * seconds.
         */
        final BlockingQueue<Object> received = new LinkedBlockingQueue<>();

        public void invoke(Object data) {
            received.add(data);
        }
    }

    private LocalServer server;
    private NetWorkCacheHelper helper;
    private final Answers answers = new Answers();
    /**
     * The same headers go with every request in these tests.
     */
    private final Map<String, Object> headers = Collections.singletonMap("Authorization", "bearer t");

    @Before
    public void setUp() throws Exception {
        // the server listens on a free port, never 80 or 443
        server = new LocalServer((ex, body) -> LocalServer.send(ex, 200, "application/json",
                ("{\"code\":\"S0000\",\"uri\":\"" + ex.getRequestURI() + "\",\"obj\":"
                        + (body.length == 0 ? "null" : new String(body, StandardCharsets.UTF_8)) + "}").getBytes(StandardCharsets.UTF_8)));
        Application app = RuntimeEnvironment.getApplication();
        // The cache is kept in the application's cache directory under the pile-foundation file
        // name.
        helper = new NetWorkCacheHelper(app.getCacheDir().getAbsolutePath(), NetWorkCacheHelper.PILE_FOUNDATION_API_CACHE_FILE_NAME, 3L);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aStoredReplyAnswersTheSameRequestAgain() throws Exception {
        // A live request: the body's id 7 comes back as obj.id, and the server records the URI
        // with its query.
        helper.doRequest("post", server.url("/api/piles?page=1"), null, headers, NetWorkCacheHelper.BODY_TYPE_RAW, "{\"id\":7}", null, answers, false);
        JSONObject live = (JSONObject) answers.received.poll(10, TimeUnit.SECONDS);
        assertNotNull(live);
        assertEquals(7, live.getJSONObject("obj").getIntValue("id"));
        assertEquals("/api/piles?page=1", server.next().uri);

        // The same method, URL and body with true: the reply must equal the live one.
        helper.doRequest("post", server.url("/api/piles?page=1"), null, headers, NetWorkCacheHelper.BODY_TYPE_RAW, "{\"id\":7}", null, answers, true);
        assertEquals(live, answers.received.poll(10, TimeUnit.SECONDS));
        // A pending count of zero proves that no new request reached the server.
        assertEquals(0, server.pending());

        // a body in Chinese: every byte of the request, the URL's end too, keys its reply
        helper.doRequest("post", server.url("/api/piles?page=2"), null, headers, NetWorkCacheHelper.BODY_TYPE_RAW, "{\"name\":\"桩基\"}", null, answers, false);
        assertEquals("/api/piles?page=2", ((JSONObject) answers.received.poll(10, TimeUnit.SECONDS)).getString("uri"));
        // The page=3 reply carries its own URI, which only the server produces, so it was fetched
        // live despite true.
        helper.doRequest("post", server.url("/api/piles?page=3"), null, headers, NetWorkCacheHelper.BODY_TYPE_RAW, "{\"name\":\"桩基\"}", null, answers, true);
        assertEquals("/api/piles?page=3", ((JSONObject) answers.received.poll(10, TimeUnit.SECONDS)).getString("uri"));
    }

    @Test
    public void whenTheServerIsGoneTheStoredReplyAnswers() throws Exception {
        // A GET with parameters; the echoed URI shows projectId=p1 appended as a query string.
        helper.doRequest("get", server.url("/api/tree"), Collections.singletonMap("projectId", (Object) "p1"), headers, 0, null, null, answers, false);
        JSONObject live = (JSONObject) answers.received.poll(10, TimeUnit.SECONDS);
        assertEquals("/api/tree?projectId=p1", live.getString("uri"));
        // With the server closed, the second request cannot be answered live, yet with false its
        // reply must still equal the stored one.
        server.close();
        helper.doRequest("get", server.url("/api/tree"), Collections.singletonMap("projectId", (Object) "p1"), headers, 0, null, null, answers, false);
        assertEquals(live, answers.received.poll(10, TimeUnit.SECONDS));
    }
}
