/*
 * Runs LoginService.login against a local HTTP server that accepts one user and password. It then
 * checks how LoginManager stores the returned AuthInfo and how LoginUtil reports the login from
 * that stored state. setUp deletes the config file in the user's home and clears three stored
 * properties before starting the server, so no earlier login leaks into a test. tearDown stops the
 * server and deletes the file again. The tests cover a saved login, a rejected password, an
 * unreachable server, and saving into a file that already holds other fields.
 */
package com.huawei.idea.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.idea.common.beans.AuthInfo;
import com.huawei.idea.common.model.LoginType;
import com.huawei.idea.common.util.LoginUtil;
import com.intellij.ide.util.PropertiesComponent;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.LoginServer;

/**
 * Login against the stand-in login service on 127.0.0.1:18080, then the stored login state.
 */
public class LoginServiceTest {
    /**
     * Deleted before and after each test, so a login saved by one test cannot satisfy another.
     */
    private static final File CONFIG = new File(System.getProperty("user.home"), "AppData/Roaming/HiCode/config.json");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;

    @Before
    public void setUp() throws IOException {
        CONFIG.delete();
        // Clears the stored username and token properties, so LoginUtil cannot report a login this
        // test did not make.
        for (String key : new String[] {"username", "authToken", "accessToken"}) {
            PropertiesComponent.getInstance().setValue(key, null);
        }
        // Port 18080 must be where LoginService sends its requests; the map holds the only user
        // and password the server accepts.
        server = LoginServer.start(18080, Collections.singletonMap("alice", "secret"));
    }

    @After
    public void tearDown() {
        // server is null when rejectedOrUnreachableLoginThrows has already stopped it, so it is
        // not stopped twice.
        if (server != null) {
            server.stop(0);
        }
        CONFIG.delete();
    }

    @Test
    public void loginSavesAuthInfoAndMakesUserLoggedIn() throws Exception {
        AuthInfo authInfo = LoginService.getInstance().login("alice", "secret");
        assertEquals("success", authInfo.getStatus());
        assertEquals("alice", authInfo.getUsername());
        assertEquals(3600, authInfo.getExpiresIn());
        assertTrue(authInfo.getLoginTime() > 0);

        // The LoginUtil checks below depend on this save, because setUp cleared every earlier
        // login state.
        LoginManager.getInstance().saveAuthInfoToConfigFile(authInfo);
        AuthInfo saved = LoginManager.getInstance().getAuthInfo();
        assertEquals(authInfo.getCodeCommitToken(), saved.getCodeCommitToken());
        assertEquals(authInfo.getGitlabGreenRefreshToken(), saved.getGitlabGreenRefreshToken());
        assertTrue(LoginUtil.isLogin(LoginType.CODE_COMMIT));
        assertTrue(LoginUtil.isLogin(LoginType.CODE_REVIEW));
        assertEquals("alice", LoginUtil.getUsername());
        assertEquals(authInfo.getAccessToken(), LoginUtil.getAccessToken());
    }

    @Test
    public void rejectedOrUnreachableLoginThrows() {
        try {
            LoginService.getInstance().login("alice", "wrong");
            fail();
        } catch (LoginServiceException e) {
            assertEquals("Login failed, please check your username or password", e.getMessage());
        }
        // Stopping the server mid-test turns the next login into a connection failure; setting
        // server to null keeps tearDown from stopping it again.
        server.stop(0);
        server = null;
        try {
            LoginService.getInstance().login("alice", "secret");
            fail();
        } catch (LoginServiceException e) {
            // An unreachable server surfaces as a LoginServiceException that wraps the IOException
            // and names the host and port in its message.
            assertTrue(e.getCause() instanceof IOException);
            assertTrue(e.getMessage(), e.getMessage().contains("127.0.0.1:18080"));
        }
    }

    @Test
    public void configFileKeepsOtherFieldsAndMissingFileGivesNull() throws Exception {
        File file = tmp.newFile("config.json");
        // These fields exist before the save: Theme must survive it, and UserName must be
        // overwritten by the AuthInfo's username.
        Files.write(file.toPath(), "{\"Theme\":\"dark\",\"UserName\":\"old\"}".getBytes(StandardCharsets.UTF_8));
        AuthInfo authInfo = new AuthInfo();
        authInfo.setUsername("alice");
        authInfo.setAccessToken("a1");
        // The overloads that take a path let this test use a temporary file instead of the default
        // config file.
        LoginManager.getInstance().saveAuthInfoToConfigFile(file.getPath(), authInfo);

        JsonNode json = new ObjectMapper().readTree(file);
        assertEquals("dark", json.path("Theme").asText());
        assertEquals("alice", json.path("UserName").asText());
        assertEquals("a1", LoginManager.getInstance().getAuthInfo(file.getPath()).getAccessToken());
        // A missing file gives null rather than an exception.
        assertNull(LoginManager.getInstance().getAuthInfo(new File(tmp.getRoot(), "none.json").getPath()));
    }
}
