package com.huawei.idea.common.util;

/**
 * 参数校验工具类
 */
public class Assert {
    private Assert() {
    }

    /**
     * 校验对象不为null
     *
     * @param object 对象
     * @param message 为null时的异常信息
     */
    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
