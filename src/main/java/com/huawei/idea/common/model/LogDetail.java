/*
 * A snapshot of the IDE name and version, the plugin name and version, and a time string. There
 * are no setters, so create() is the only way to fill it, reading ClientUtil and DateUtil at the
 * moment of the call. LogServiceTest serializes it to JSON as the default detail of a log request.
 */
package com.huawei.idea.common.model;

import com.huawei.idea.common.util.ClientUtil;
import com.huawei.idea.common.util.DateUtil;

/**
 * 日志详情, 随每条日志请求发送
 */
public class LogDetail {
    private String ideName;

    private String ideVersion;

    private String pluginName;

    private String pluginVersion;

    private String time;

    /**
     * 创建当前IDE和插件的日志详情
     *
     * @return LogDetail
     */
    public static LogDetail create() {
        LogDetail detail = new LogDetail();
        detail.ideName = ClientUtil.getIdeName();
        detail.ideVersion = ClientUtil.getIdeVersion();
        detail.pluginName = ClientUtil.getPluginName();
        detail.pluginVersion = ClientUtil.getPluginVersion();
        // The time differs between calls, so tests compare two snapshots only after removing this
        // field.
        detail.time = DateUtil.getCurrentTime();
        return detail;
    }

    public String getIdeName() {
        return ideName;
    }

    public String getIdeVersion() {
        return ideVersion;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public String getTime() {
        return time;
    }
}
