/*
 * Removes the config file under the user home so that LoginUtil falls back to the values set in
 * PropertiesComponent. It then checks login for each type, the username, the access token and a
 * null type.
 */
package com.huawei.idea.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.idea.common.model.LoginType;
import com.intellij.ide.util.PropertiesComponent;

import java.io.File;

import org.junit.After;
import org.junit.Test;

/**
 * The login state read from the IDE's properties when the config file has none.
 */
public class LoginUtilTest {
    /**
     * The component comes from getInstance rather than being a fresh object, so tearDown clears
     * what the test set.
     */
    private final PropertiesComponent properties = PropertiesComponent.getInstance();

    @After
    public void tearDown() {
        properties.setValue("username", null);
        properties.setValue("authToken", null);
    }

    @Test
    public void isLoginFallsBackToPropertiesAndRejectsNullType() {
        new File(System.getProperty("user.home"), "AppData/Roaming/HiCode/config.json").delete();
        properties.setValue("username", " bob ");
        properties.setValue("authToken", "t1");
        properties.setValue("accessToken", null);

        // An authToken alone logs in for code commit, while code review with no accessToken does
        // not.
        assertTrue(LoginUtil.isLogin(LoginType.CODE_COMMIT));
        assertFalse(LoginUtil.isLogin(LoginType.CODE_REVIEW));
        // The username is trimmed, and a null access token reads as an empty string.
        assertEquals("bob", LoginUtil.getUsername());
        assertEquals("", LoginUtil.getAccessToken());
        try {
            // A null type throws IllegalArgumentException rather than returning false.
            LoginUtil.isLogin(null);
            fail();
        } catch (IllegalArgumentException expected) {
            // only the two login types are known
        }
    }
}
