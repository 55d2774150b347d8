package com.huawei.idea.common.util;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {
    private static final Pattern CHINESE_PATTERN = Pattern.compile("[\\u4e00-\\u9fa5]");

    private StringUtil() {
    }

    /**
     * 判断字符串是否为空
     *
     * @param str 字符串
     * @return null或长度为0时返回true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * 判断字符串是否包含中文
     *
     * @param str 字符串
     * @return boolean
     */
    public static boolean isContainsChinese(String str) {
        return str != null && CHINESE_PATTERN.matcher(str).find();
    }
}
