/*
 * Checked exception for a failed login, optionally carrying the underlying cause, such as an
 * IOException.
 */
package com.huawei.idea.common.login;

/**
 * 登录失败异常
 */
public class LoginServiceException extends Exception {
    public LoginServiceException(String message) {
        super(message);
    }

    public LoginServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
