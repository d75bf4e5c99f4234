/*
 * Runs an in-process HTTP server for tests. A single context at "/" catches every path: each
 * exchange is copied into a Recorded and queued, then handed to the Reply, then closed. Tests
 * build addresses with url(), drive the code under test, and then take requests in arrival order
 * with next() or count them with pending(). send() and readAll() serve Reply implementations.
 */
package testsupport;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** An HTTP server on a free 127.0.0.1 port that records each request and answers through a Reply. */
public class LocalServer implements AutoCloseable {

    public interface Reply {
        void handle(HttpExchange exchange, byte[] body) throws IOException;
    }

    public static class Recorded {
        public String method;
        public String uri;
        public com.sun.net.httpserver.Headers headers;
        public byte[] body;
    }

    private final BlockingQueue<Recorded> requests = new LinkedBlockingQueue<>();
    private final HttpServer server;

    public LocalServer(Reply reply) throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Recorded r = new Recorded();
            r.method = exchange.getRequestMethod();
            r.uri = exchange.getRequestURI().toString();
            r.headers = exchange.getRequestHeaders();
            // The body is read completely before the reply runs, so the Reply and later assertions
            // see the same bytes.
            r.body = readAll(exchange.getRequestBody());
            // Queued before the Reply runs, so the request is recorded even if the Reply throws.
            requests.add(r);
            reply.handle(exchange, r.body);
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The next request, waiting up to 10 s; null if none came. */
    public Recorded next() throws InterruptedException {
        return requests.poll(10, TimeUnit.SECONDS);
    }

    public int pending() {
        return requests.size();
    }

    public static void send(HttpExchange exchange, int code, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // -1 tells HttpServer that no body follows; a length of 0 would mean a chunked body
        // instead.
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    /** Polls cond every 20 ms for up to 10 s; true once it holds. */
    public static boolean waitFor(java.util.concurrent.Callable<Boolean> cond) throws Exception {
        // 500 tries of 20 ms each give the 10 s limit.
        for (int i = 0; i < 500; i++) {
            if (cond.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
