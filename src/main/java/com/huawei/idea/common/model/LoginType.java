package com.huawei.idea.common.model;

/**
 * the type of user login
 */
public enum LoginType {
    /**
     * code commit
     */
    CODE_COMMIT,
    /**
     * code review
     */
    CODE_REVIEW
}
