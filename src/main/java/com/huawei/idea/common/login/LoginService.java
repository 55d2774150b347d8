/*
 * Authenticates a username and password against the client service by posting them as JSON, and
 * accepts the reply as an AuthInfo only when its status is success. Transport failures, parsing
 * failures and rejections all surface as LoginServiceException. One shared instance is reached
 * through getInstance.
 */
package com.huawei.idea.common.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.idea.common.beans.AuthInfo;
import com.huawei.idea.common.util.Constant;
import com.huawei.idea.common.util.OkHttpUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * 登录服务类
 */
public class LoginService {

    private static final String LOGIN_FAIL_MSG = "Login failed, please check your username or password";

    private static class Holder {
        private static final LoginService INSTANCE = new LoginService();
    }

    private LoginService() {
    }

    /**
     * 获取类的单例对象
     *
     * @return LoginService
     */
    public static LoginService getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 使用用户名、密码登录到服务端。执行成功后返回密钥授权信息
     *
     * @param username 用户名
     * @param password 密码
     * @return AuthInfo
     * @throws LoginServiceException 登录失败异常
     */
    public AuthInfo login(@NotNull String username, @NotNull String password) throws LoginServiceException {
        // The endpoint is a fixed path appended to the base URL from Constant.
        String url = Constant.IDEACLIENTSERVICE_API_BASEURL + "/login/v2/secureLogin";
        try {
            MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
            String jsonRequest = JSON.toJSONString(getCredential(username, password));
            RequestBody requestBody = RequestBody.create(mediaType, jsonRequest);
            String respResult = OkHttpUtil.post(url, null, requestBody);
            // A reply that parses to null, a JSONException, or any status other than exactly
            // success is reported with the same generic message, so the caller cannot tell these
            // cases apart.
            AuthInfo authInfo = JSON.parseObject(respResult, AuthInfo.class);
            if (null == authInfo) {
                throw new LoginServiceException(LOGIN_FAIL_MSG);
            }
            String status = authInfo.getStatus();
            if (!"success".equals(status)) {
                throw new LoginServiceException(LOGIN_FAIL_MSG);
            }
            // The username comes from the argument, not the reply, and the login time is the
            // current time in epoch milliseconds, which LoginDialog later saves.
            authInfo.setUsername(username);
            authInfo.setLoginTime(System.currentTimeMillis());
            return authInfo;
        } catch (IOException e) {
            // I/O failures keep their own message, so network problems can be told apart from bad
            // credentials.
            throw new LoginServiceException(e.getMessage(), e);
        } catch (JSONException e) {
            throw new LoginServiceException(LOGIN_FAIL_MSG, e);
        }
    }

    /**
     * 获取凭证
     *
     * @param user     用户名
     * @param password 密码
     * @return Credential
     */
    private Credential getCredential(String user, String password) {
        // Wraps the credentials in the object that is serialized as the request body.
        Credential credential = new Credential();
        credential.setUser(user);
        credential.setPassword(password);
        return credential;
    }
}
