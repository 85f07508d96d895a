/*
 * Runs HttpUtils.get/post and FilterHandler.getRes against one local server started for the whole
 * class. Each reply echoes the method, raw query, request Content-Type and body, joined by spaces,
 * so an absent part shows as null or an empty tail. A 404 path checks failure, and location() is
 * checked against an app asset instead.
 */
package com.galvemex.agent.utils;

import com.galvemex.webui.response.ResResponse;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

// HttpUtils and FilterHandler against a server on 127.0.0.1 that echoes each request.
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private static HttpServer m_server;
    private static String m_base;

    @BeforeClass
    public static void serve() throws Exception {
        // Port 0 lets the OS pick a free port, and m_base is built from the real port once the
        // server has started.
        m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        m_server.createContext("/", exchange -> {
            String echo = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            // The body is encoded in ISO-8859-1 to match the charset the header announces, which
            // getRes must report back.
            byte[] body = echo.getBytes("ISO-8859-1");
            exchange.getResponseHeaders().set("Content-Type", "text/css; charset=ISO-8859-1");
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/gone") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        m_server.start();
        m_base = "http://127.0.0.1:" + m_server.getAddress().getPort();
    }

    @AfterClass
    public static void stop() {
        m_server.stop(0);
    }

    /**
     * LinkedHashMap keeps insertion order, so the expected query is a=1&b=2 and never b=2&a=1.
     */
    private static Map<String, String> params() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2");
        return params;
    }

    @Test
    public void getSendsQuery() {
        assertEquals("GET a=1&b=2 null ", HttpUtils.get(m_base + "/api", params()));
        Map<String, String> params = new LinkedHashMap<>();
        params.put("q", "a b&c=d");
        params.put("n", "\u4e2d");
        // Values are percent-encoded as UTF-8: a space becomes %20 rather than +, & and = are
        // escaped, and U+4E2D becomes the three bytes %E4%B8%AD.
        assertEquals("GET q=a%20b%26c%3Dd&n=%E4%B8%AD null ", HttpUtils.get(m_base + "/api", params));
    }

    @Test
    public void postSendsForm() {
        // POST carries the params in the body rather than the query and sets the form Content-Type
        // with UTF-8.
        assertEquals("POST null application/x-www-form-urlencoded; charset=UTF-8 a=1&b=2",
                HttpUtils.post(m_base + "/api", params()));
    }

    @Test
    public void nonOkGivesNull() {
        // A 404 makes all three calls return null rather than the echoed body.
        assertNull(HttpUtils.get(m_base + "/gone", params()));
        assertNull(HttpUtils.post(m_base + "/gone", params()));
        assertNull(FilterHandler.getRes(m_base + "/gone"));
    }

    @Test
    public void getResKeepsMimeAndCharset() throws Exception {
        ResResponse res = FilterHandler.getRes(m_base + "/a.css?v=1");
        // Mime and charset are split out of the header value text/css; charset=ISO-8859-1.
        assertEquals("text/css", res.getMime());
        assertEquals("ISO-8859-1", res.getCharSet());
        assertEquals("GET v=1 null ", new String(res.getInput().readAllBytes(), "ISO-8859-1"));
    }

    @Test
    public void locationServesAsset() throws Exception {
        ResResponse res = FilterHandler.location(RuntimeEnvironment.getApplication());
        assertEquals("text/plain", res.getMime());
        assertEquals("reqlocal\n", new String(res.getInput().readAllBytes(), res.getCharSet()));
    }
}
