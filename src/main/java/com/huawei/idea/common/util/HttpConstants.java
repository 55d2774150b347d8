package com.huawei.idea.common.util;

/*
 * HTTP常量
 *
 */
public class HttpConstants {
    /**
     * HTTP响应状态码：OK
     */
    public static final int HTTP_STATUS_OK = 200;

    /**
     * HTTP响应状态码：未认证
     */
    public static final int HTTP_STATUS_DENIED = 401;

    /**
     * HTTP响应状态码：服务未找到
     */
    public static final int HTTP_STATUS_NOT_FOUND = 404;
}
