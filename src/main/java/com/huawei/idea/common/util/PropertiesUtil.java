/*
 * Loads config/config.properties from the class path into a static Properties when the class is
 * first initialised; getProperty then looks names up in that one shared set.
 */
package com.huawei.idea.common.util;

import com.intellij.openapi.diagnostic.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;

/**
 * 配置文件工具类
 *
 */
public class PropertiesUtil {
    private static final Logger LOGGER = Logger.getInstance(PropertiesUtil.class);

    private static Properties properties = load("config/config.properties");

    /**
     * 加载配置文件
     *
     * @param path 文件路径
     * @return 属性
     */
    public static Properties load(@NotNull String path) {
        Properties properties = new Properties();
        try (InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream(path)) {
            // A missing resource gives a null stream, so an empty Properties is returned and every
            // lookup yields null.
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            LOGGER.warn(e);
        }
        return properties;
    }

    /**
     * 根据属性名获取属性
     *
     * @param name 属性名
     * @return 属性值
     */
    public static String getProperty(String name) {
        // A null name returns null instead of reaching Properties; a missing key also yields null.
        return name != null ? properties.getProperty(name) : null;
    }
}
