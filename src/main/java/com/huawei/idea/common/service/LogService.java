package com.huawei.idea.common.service;

import com.huawei.idea.common.model.LogDetail;
import com.huawei.idea.common.util.ClientUtil;
import com.huawei.idea.common.util.Constant;
import com.huawei.idea.common.util.JsonUtil;
import com.huawei.idea.common.util.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * the log service
 *
 */
public class LogService {
    /**
     * Holder idiom: INSTANCE is created on the first getInstance() call, and JVM class
     * initialization makes that creation thread-safe without locking.
     */
    private static class Holder {
        private static final LogService INSTANCE = new LogService();
    }

    private LogService() {
    }

    public static LogService getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * log
     *
     * @param action action
     * @param apiType api type
     * @param detail detail
     * @return string
     * @throws IOException io
     */
    public String log(String action, String apiType, String detail) throws IOException {
        // apiType is placed into the path as given, without escaping. This url is never requested
        // itself; it travels as the "url" query parameter of the collection request.
        String url = "http://tracking.example/IDEAClient_" + apiType
                + "/IntelliJPlugin";
        return get(url, action, detail);
    }

    /**
     * log
     *
     * @param action action
     * @param apiType api type
     * @return string
     * @throws IOException io
     */
    public String log(String action, String apiType) throws IOException {
        // With no detail given, the JSON of a fresh LogDetail.create() is sent.
        String detail = JsonUtil.toJson(LogDetail.create());
        return log(action, apiType, detail);
    }

    /**
     * codecommit log
     *
     * @param action action
     * @param detail detail
     * @return string
     * @throws IOException io
     */
    public String logCodeFlow(String action, String detail) throws IOException {
        String url = "http://tracking.example/codecommit/IntelliJPlugin";
        return get(url, action, detail);
    }

    /**
     * codecommit log
     *
     * @param action action
     * @return string
     * @throws IOException io
     */
    public String logCodeFlow(String action) throws IOException {
        String detail = JsonUtil.toJson(LogDetail.create());
        return logCodeFlow(action, detail);
    }

    /**
     * Every log call ends in one GET to LOGCOLLECTION_API_BASEURL. The target url, action, detail
     * and the OS user name ("uid") are sent as query parameters.
     */
    private String get(String url, String action, String detail) throws IOException {
        Map<String, String> params = new HashMap<>(Constant.MAP_INITIAL_CAPACITY);
        params.put("r", "LogCollectionAction");
        params.put("uid", ClientUtil.getUsername());
        params.put("url", url);
        params.put("action", action);
        params.put("detail", detail);
        return OkHttpUtil.get(Constant.LOGCOLLECTION_API_BASEURL, params, null);
    }
}
