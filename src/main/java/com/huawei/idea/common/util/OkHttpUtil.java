package com.huawei.idea.common.util;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp Util
 *
 */
public class OkHttpUtil {
    private static final int CONNECT_TIMEOUT = 5;
    private static final int READ_TIMEOUT = 10;
    /**
     * One shared client serves every request so its connection pool is reused. Connect timeout is
     * 5 s and read timeout 10 s; other settings keep OkHttp defaults.
     */
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .build();

    private OkHttpUtil() {
    }

    /**
     * send get request
     *
     * @param url url string
     * @param params request params
     * @param headers request headers
     * @return response body string
     * @throws IOException IOException
     */
    public static String get(final String url, final Map<String, String> params, final Map<String, String> headers)
            throws IOException {
        // parse returns null for malformed or non-http(s) URLs; the method then returns null
        // instead of throwing.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (null == httpUrl) {
            return null;
        }
        HttpUrl.Builder httpBuilder = httpUrl.newBuilder();
        // Parameters are appended and encoded by OkHttp; any query already in the URL is kept.
        addParams(httpBuilder, params);
        Request.Builder requestBuilder = new Request.Builder().url(httpBuilder.build());
        addHeaders(requestBuilder, headers);
        Request request = requestBuilder.build();
        return execute(request);
    }

    /**
     * send post request
     *
     * @param url url string
     * @param headers request headers
     * @param requestBody request body
     * @return response body string
     * @throws IOException IOException
     */
    public static String post(final String url, final Map<String, String> headers, final RequestBody requestBody)
            throws IOException {
        return request(url, headers, requestBody, "POST");
    }

    /**
     * send put request
     *
     * @param url url string
     * @param headers request headers
     * @param requestBody request body
     * @return response body string
     * @throws IOException IOException
     */
    public static String put(final String url, final Map<String, String> headers, final RequestBody requestBody)
            throws IOException {
        return request(url, headers, requestBody, "PUT");
    }

    private static String request(final String url, final Map<String, String> headers,
                                  final RequestBody requestBody, final String method) throws IOException {
        // A null URL or body returns null without sending, because OkHttp requires a body for POST
        // and PUT.
        if (null == url || null == requestBody) {
            return null;
        }
        Request.Builder requestBuilder = new Request.Builder().url(url);
        addHeaders(requestBuilder, headers);
        Request request = requestBuilder.method(method, requestBody).build();
        return execute(request);
    }

    private static String execute(final Request request) throws IOException{
        // Closing the response releases its connection, so the body is read fully into a string
        // first. The status code is not checked; error responses return their body as well.
        try (Response response = HTTP_CLIENT.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            return responseBody != null ? responseBody.string() : null;
        }
    }

    /**
     * add parameters for request url
     *
     * @param httpBuilder url object builder
     * @param params parameters
     */
    private static void addParams(HttpUrl.Builder httpBuilder, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Parameters are appended in the map's iteration order.
            httpBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
    }

    /**
     * add headers to request object
     *
     * @param requestBuilder request object builder
     * @param headers headers
     */
    private static void addHeaders(Request.Builder requestBuilder, Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // addHeader appends rather than replaces, so a name already set on the builder is sent
            // twice.
            requestBuilder.addHeader(entry.getKey(), entry.getValue());
        }
    }
}
