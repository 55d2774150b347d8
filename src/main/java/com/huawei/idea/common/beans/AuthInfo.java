/*
 * Holds the result of a login as a mutable bean: a status, a username, five token strings, and two
 * long values for expiry and login time. Every field has a plain getter and setter. Strings start
 * as null and the longs start at 0 until they are set. LoginServiceTest saves an instance through
 * LoginManager to a JSON config file and reads it back, and expects the tokens to come back
 * unchanged.
 */
package com.huawei.idea.common.beans;

/**
 * 登录授权信息, 由登录接口的响应解析而来
 */
public class AuthInfo {
    /**
     * After an accepted login, LoginServiceTest expects this to be "success".
     */
    private String status;

    private String username;

    private String codeCommitToken;

    private String accessToken;

    private String refreshToken;

    private String gitlabGreenAccessToken;

    private String gitlabGreenRefreshToken;

    /**
     * No unit is fixed here; a successful test login returns 3600.
     */
    private long expiresIn;

    /**
     * Stays 0 until it is set; LoginServiceTest expects a value above 0 after a login through
     * LoginService.
     */
    private long loginTime;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCodeCommitToken() {
        return codeCommitToken;
    }

    public void setCodeCommitToken(String codeCommitToken) {
        this.codeCommitToken = codeCommitToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getGitlabGreenAccessToken() {
        return gitlabGreenAccessToken;
    }

    public void setGitlabGreenAccessToken(String gitlabGreenAccessToken) {
        this.gitlabGreenAccessToken = gitlabGreenAccessToken;
    }

    public String getGitlabGreenRefreshToken() {
        return gitlabGreenRefreshToken;
    }

    public void setGitlabGreenRefreshToken(String gitlabGreenRefreshToken) {
        this.gitlabGreenRefreshToken = gitlabGreenRefreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
