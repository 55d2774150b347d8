/*
 * A mutable user and password pair with plain getters and setters; neither value is checked for
 * null or empty.
 */
package com.huawei.idea.common.login;

/**
 * 登录凭证, 作为登录请求的JSON请求体
 */
public class Credential {
    private String user;

    private String password;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
