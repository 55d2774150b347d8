package com.huawei.idea.common.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON工具类
 */
public class JsonUtil {
    private JsonUtil() {
    }

    /**
     * 对象转为JSON字符串
     *
     * @param object 对象
     * @return JSON字符串
     */
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
