package com.huawei.idea.common.util;

import com.huawei.idea.common.beans.AuthInfo;
import com.huawei.idea.common.login.LoginManager;
import com.huawei.idea.common.model.LoginType;
import com.intellij.ide.util.PropertiesComponent;

import java.io.IOException;

/**
 * Login class.
 *
 */
public class LoginUtil {

    private LoginUtil() {
    }

    /**
     * isLogin
     *
     * @param type code commit or code review
     * @return whether the user is logged in
     */
    public static boolean isLogin(final LoginType type) {
        // Only the two supported types are accepted; any other value, including null, throws
        // instead of returning false.
        if (type != LoginType.CODE_COMMIT && type != LoginType.CODE_REVIEW) {
            throw new IllegalArgumentException("Unknown type: " + type);
        }

        boolean isLogin = false;
        try {
            // Stored auth info takes precedence. An IOException counts as "not logged in" and
            // falls through to the stored properties.
            AuthInfo authInfo = LoginManager.getInstance().getAuthInfo();
            if (authInfo != null) {
                boolean hasUsername = !StringUtil.isEmpty(authInfo.getUsername());
                // Both types require a username. Code commit additionally needs the code commit
                // token; code review needs the access token.
                if (type == LoginType.CODE_COMMIT) {
                    isLogin = hasUsername && !StringUtil.isEmpty(authInfo.getCodeCommitToken());
                } else {
                    isLogin = hasUsername && !StringUtil.isEmpty(authInfo.getAccessToken());
                }
            }
        } catch (IOException ignore) {
            isLogin = false;
        }

        if (!isLogin) {
            // fall back to the stored properties
            String username = PropertiesComponent.getInstance().getValue("username");
            if (type == LoginType.CODE_COMMIT) {
                // The stored property key for the code commit token is "authToken".
                String authToken = PropertiesComponent.getInstance().getValue("authToken");
                isLogin = !StringUtil.isEmpty(username) && !StringUtil.isEmpty(authToken);
            } else {
                String accessToken = PropertiesComponent.getInstance().getValue("accessToken");
                isLogin = !StringUtil.isEmpty(username) && !StringUtil.isEmpty(accessToken);
            }
        }

        return isLogin;
    }

    /**
     * Login user.
     *
     * @return user name
     */
    public static String getUsername() {
        String username = "";
        try {
            // If getAuthInfo throws, the stored property is used, as in isLogin. Any result is
            // trimmed.
            AuthInfo authInfo = LoginManager.getInstance().getAuthInfo();
            if (authInfo != null) {
                username = authInfo.getUsername();
            }
        } catch (IOException ignored) {
        }
        if (StringUtil.isEmpty(username)) {
            username = PropertiesComponent.getInstance().getValue("username");
        }
        return !StringUtil.isEmpty(username) ? username.trim() : "";
    }

    /**
     * getAccessToken
     *
     * @return access token
     */
    public static String getAccessToken() {
        String accessToken = "";
        try {
            // If getAuthInfo throws, the stored property is used, as in isLogin. Any result is
            // trimmed.
            AuthInfo authInfo = LoginManager.getInstance().getAuthInfo();
            if (authInfo != null) {
                accessToken = authInfo.getAccessToken();
            }
        } catch (IOException ignored) {
        }
        if (StringUtil.isEmpty(accessToken)) {
            accessToken = PropertiesComponent.getInstance().getValue("accessToken");
        }
        return !StringUtil.isEmpty(accessToken) ? accessToken.trim() : "";
    }

}
