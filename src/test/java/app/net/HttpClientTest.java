/*
 * Tests HttpClient.get and post against an in-process JDK HttpServer on a free loopback port. The
 * handler answers a GET with the raw query plus a second line. It answers a POST with 201, or with
 * 500 when the path ends in "broken". The expected strings show that get puts a newline before
 * each response line and that post returns the status code. A null body, a null URL or a stopped
 * server makes get return null and post return -1.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Against a local HTTP server that echoes the query of a GET and counts the bytes of a POST.
 */
public class HttpClientTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String reply;
            int status;
            if ("POST".equals(exchange.getRequestMethod())) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = exchange.getRequestBody()) {
                    // The handler reads the whole body so that the reply can report its size.
                    in.transferTo(body);
                }
                reply = "got " + body.size();
                status = exchange.getRequestURI().getPath().endsWith("broken") ? 500 : 201;
            } else {
                // Without a query, getRawQuery is null, and the reply then holds the text "null".
                reply = exchange.getRequestURI().getRawQuery() + "\nsecond line";
                status = 200;
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getAddsTheEncodedQueryAndPrefixesEachLine() {
        HttpClient.QueryParams params = new HttpClient.QueryParams().put("lang", "en us");
        // Parameters are URL-encoded with a space as '+'; they follow '?', or '&' when the URL
        // already has a query, as the second case shows with "v=1&lang=en+us".
        assertEquals("\nlang=en+us\nsecond line", HttpClient.get(base, params));
        assertEquals("\nv=1&lang=en+us\nsecond line", HttpClient.get(base + "?v=1", params));
        assertEquals("\nnull\nsecond line", HttpClient.get(base, new HttpClient.QueryParams()));
    }

    @Test
    public void postReturnsTheStatusAndFailuresGiveNullOrMinusOne() {
        HttpClient.QueryParams none = new HttpClient.QueryParams();
        assertEquals(201, HttpClient.post(base, none, new byte[] {1, 2, 3}));
        assertEquals(500, HttpClient.post(base + "/broken", none, new byte[] {1}));
        // A null body or a null URL gives -1.
        assertEquals(-1, HttpClient.post(base, none, null));
        assertEquals(-1, HttpClient.post(null, none, new byte[] {1}));
        // Once the server is stopped, the connection fails: get gives null and post gives -1.
        server.stop(0);
        assertNull(HttpClient.get(base, none));
        assertEquals(-1, HttpClient.post(base, none, new byte[] {1}));
    }
}
