/*
 * Holds the client's IP, port and app location as process-wide static fields, with IP and port
 * starting from the Constant defaults; each setter overwrites the value for every later reader.
 */
package com.huawei.idea.common.util;

import org.jetbrains.annotations.NotNull;

/**
 * the config of client
 *
 */
public class ClientProperties {
    private static String ip = Constant.IP;
    private static String port = Constant.PORT;
    /**
     * Has no default and stays null until setAppLocation is called.
     */
    private static String appLocation;

    public static String getIp() {
        return ip;
    }

    public static void setIp(@NotNull String ip) {
        ClientProperties.ip = ip;
    }

    public static String getPort() {
        return port;
    }

    public static void setPort(@NotNull String port) {
        ClientProperties.port = port;
    }

    public static String getAppLocation() {
        return appLocation;
    }

    public static void setAppLocation(@NotNull String appLocation) {
        ClientProperties.appLocation = appLocation;
    }
}
