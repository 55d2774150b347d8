/*
 * Checks that LogService and ClientUtil send log requests to a local HTTP server on port 18081.
 * The server writes each request's parameters to a temporary file as one tab-separated line of
 * name=value pairs. The tests read that file back into maps and check the fixed parameters, the
 * per-call parameters, and the default detail built from LogDetail. They also check that without a
 * server LogService throws IOException, while ClientUtil only writes a warning to stderr.
 */
package com.huawei.idea.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.idea.common.model.LogDetail;
import com.huawei.idea.common.util.ClientUtil;
import com.huawei.idea.common.util.JsonUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.LogServer;

/**
 * Usage logging through LogService and ClientUtil, against the stand-in log collection server on
 * 127.0.0.1:18081 (config.properties).
 */
public class LogServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void eachCallSendsOneRequestWithItsParameters() throws Exception {
        File file = start();
        LogService.getInstance().log("open", "Login", "{\"k\":1}");
        ClientUtil.logCodeFlow("push", "Push");
        // Drains the Swing event queue, so requests sent from it by ClientUtil are recorded before
        // the file is read.
        SwingUtilities.invokeAndWait(() -> { });
        List<Map<String, String>> requests = requests(file);
        // One request comes from LogService and two from the single ClientUtil.logCodeFlow call,
        // in that order; both ClientUtil requests carry action push.
        assertEquals(3, requests.size());
        String[] urls = {"IDEAClient_Login", "IDEAClient_Push", "codecommit"};
        for (int i = 0; i < urls.length; i++) {
            assertEquals("LogCollectionAction", requests.get(i).get("r"));
            assertEquals(System.getProperty("user.name"), requests.get(i).get("uid"));
            // The url parameter wraps the module name: module Login gives IDEAClient_Login, Push
            // gives IDEAClient_Push, and the extra ClientUtil request uses codecommit.
            assertEquals("http://tracking.example/" + urls[i] + "/IntelliJPlugin", requests.get(i).get("url"));
            assertEquals(i == 0 ? "open" : "push", requests.get(i).get("action"));
        }
        // Only the first call passed an explicit detail, and it must arrive unchanged.
        assertEquals("{\"k\":1}", requests.get(0).get("detail"));
    }

    @Test
    public void noDetailSendsTheJsonOfLogDetail() throws Exception {
        File file = start();
        LogService.getInstance().log("open", "Login");
        LogService.getInstance().logCodeFlow("open");
        JSONObject expected = JSON.parseObject(JsonUtil.toJson(LogDetail.create()));
        // The time is taken at creation, so it is removed from both sides; every other field must
        // equal a fresh LogDetail.
        expected.remove("time");
        // One request each from log and LogService.logCodeFlow; unlike ClientUtil.logCodeFlow,
        // this sends a single request.
        assertEquals(2, requests(file).size());
        for (Map<String, String> request : requests(file)) {
            JSONObject detail = JSON.parseObject(request.get("detail"));
            // Each request must still carry a time of its own.
            assertNotNull(detail.remove("time"));
            assertEquals(expected, detail);
        }
    }

    @Test
    public void serverDownThrowsButClientUtilOnlyWarns() throws Exception {
        // No server is started in this test, so the direct call fails with the IOException itself.
        assertThrows(IOException.class, () -> LogService.getInstance().log("open", "Login"));
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // Captures stderr, restored in the finally block, because ClientUtil reports the failure
        // there instead of throwing.
        System.setErr(new PrintStream(err, true));
        try {
            ClientUtil.logCodeFlow("push", "Push");
            ClientUtil.log("open", "Login");
            SwingUtilities.invokeAndWait(() -> { });
        } finally {
            System.setErr(stderr);
        }
        // One warning line per failed call, in call order: push first, then open. \R matches any
        // line ending.
        String warn = "WARN - \\S+ClientUtil - %s log failed: .+\\R";
        assertTrue(err.toString(), err.toString().matches(String.format(warn + warn, "push", "open")));
    }

    private File start() throws IOException {
        File file = new File(tmp.getRoot(), "requests.txt");
        // The server listens on a fixed port and records to the given file; tearDown stops it.
        server = LogServer.start(18081, file.getPath());
        return file;
    }

    private static List<Map<String, String>> requests(File file) throws IOException {
        List<Map<String, String>> requests = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath())) {
            Map<String, String> params = new HashMap<>();
            for (String param : line.split("\t")) {
                // Splits at the first '=' only, so a value containing '=' stays whole; for
                // example, r=LogCollectionAction gives key r and value LogCollectionAction.
                params.put(param.substring(0, param.indexOf('=')), param.substring(param.indexOf('=') + 1));
            }
            requests.add(params);
        }
        return requests;
    }
}
