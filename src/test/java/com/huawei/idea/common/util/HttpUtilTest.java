/*
 * Starts one loopback HttpServer for the whole class. Its handler echoes each request as method,
 * raw query and body joined by '|', and it replies with the status named by the path, so a URL
 * ending in /404 gets a 404. The tests then pin how HttpUtil encodes parameters and which statuses
 * it turns into a reply or an exception. They also pin how OkHttpUtil builds queries and bodies.
 */
package com.huawei.idea.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests of HttpUtil and OkHttpUtil against a server on 127.0.0.1 that answers with the status its
 * path names and the body "method|query|request body".
 */
public class HttpUtilTest {
    private static HttpServer server;

    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the real port is read back into url once
        // the server runs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", HttpUtilTest::answer);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange) throws java.io.IOException {
        // Lines are joined without a separator, so any line breaks in a request body vanish from
        // the echo.
        String body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
            .lines().collect(Collectors.joining());
        // getRawQuery is null when the URL has no query, which the echo prints as the word null,
        // as in the expected POST replies.
        byte[] reply = (exchange.getRequestMethod() + "|" + exchange.getRequestURI().getRawQuery() + "|" + body)
            .getBytes(StandardCharsets.UTF_8);
        // The path after the slash must be a status number, so /200 becomes 200 and any other path
        // makes parseInt throw inside the handler. The reply length is sent up front as a fixed
        // content length.
        exchange.sendResponseHeaders(Integer.parseInt(exchange.getRequestURI().getPath().substring(1)), reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /**
     * GET sends the trimmed parameters in the query, POST sends them as a JSON body.
     */
    @Test
    public void getAndPost() throws Exception {
        // The value is trimmed to a b and form-encoded with + for the space. The POST below
        // carries the map as JSON and has no query.
        assertEquals("GET|q=a+b|", HttpUtil.httpGet(url + "/200", Collections.singletonMap("q", " a b "), null));
        assertEquals("POST|null|{\"n\":1}", HttpUtil.httpPost(url + "/200", Collections.singletonMap("n", 1), null));
    }

    /**
     * 401 gives the no_login reply, 404 the error body, any other failure status throws.
     */
    @Test
    public void statusRules() throws Exception {
        // A 401 never reaches the caller as the server body; HttpUtil returns this fixed JSON
        // instead.
        assertEquals("{\"success\": false, \"message\": \"no_login\"}", HttpUtil.httpGet(url + "/401", null, null));
        // With 404 the echoed body comes back as the result, and httpRequest sends the method it
        // is given.
        assertEquals("PUT|null|{\"n\":1}", HttpUtil.httpRequest(url + "/404", Collections.singletonMap("n", 1), null,
            "PUT"));
        try {
            HttpUtil.httpGet(url + "/500", null, null);
            fail();
        } catch (Exception e) {
            // The exception message is the reason phrase of the 500 status, not the echoed body.
            assertEquals("Internal Server Error", e.getMessage());
        }
    }

    /**
     * OkHttpUtil appends the parameters to the URL's query and sends POST and PUT bodies.
     */
    @Test
    public void okHttpRequests() throws Exception {
        // The parameter goes after the existing x=1 with &, and its space is encoded as %20 rather
        // than the + that HttpUtil uses.
        assertEquals("GET|x=1&q=a%20b|", OkHttpUtil.get(url + "/200?x=1", Collections.singletonMap("q", "a b"), null));
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), "hi");
        assertEquals("POST|null|hi", OkHttpUtil.post(url + "/200", null, body));
        assertEquals("PUT|null|hi", OkHttpUtil.put(url + "/200", null, body));
        // A string that is not a URL makes get return null rather than throw.
        assertNull(OkHttpUtil.get("not a url", null, null));
    }
}
