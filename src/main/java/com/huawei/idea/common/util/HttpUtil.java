/*
 * Sends HTTP requests with HttpURLConnection and returns the response body as a string. The
 * map-based httpRequest turns parameters into a URL-encoded query string for GET or a JSON body
 * for other methods, then hands off to the string-body overload. That overload sends JSON content
 * and accept headers plus caller headers, writes the body only for POST or PUT, and maps the
 * status code to a result. httpGet and httpPost are thin wrappers that fix the method.
 */
package com.huawei.idea.common.util;

import com.intellij.openapi.diagnostic.Logger;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import net.sf.json.JSONObject;

public class HttpUtil {
    /**
     * Connect and read timeouts in milliseconds, 10 seconds each.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 10000;

    private static final int HTTP_STATUS_OK = HttpConstants.HTTP_STATUS_OK;
    private static final int HTTP_STATUS_DENIED = HttpConstants.HTTP_STATUS_DENIED;
    private static final int HTTP_STATUS_NOT_FOUND = HttpConstants.HTTP_STATUS_NOT_FOUND;
    private static final Logger LOG = Logger.getInstance(HttpUtil.class);

    public static String httpRequest(String strUrl, Map<String, Object> params, Map<String, Object> heads, String method)
            throws Exception {
        // For GET, params {a:" x y ", b:null} become "a=x+y&b=": values are trimmed, null becomes
        // "", values are URL-encoded as UTF-8 but keys are not, and pair order follows the map's
        // iteration order.
        String strParams = "";
        if (params != null && params.size() > 0) {
            Iterator<Map.Entry<String, Object>> irParams = params.entrySet().iterator();
            if ("GET".equalsIgnoreCase(method)) {
                StringBuilder sbParams = new StringBuilder("");
                while (irParams.hasNext()) {
                    Map.Entry<String, Object> param = irParams.next();

                    sbParams.append(param.getKey());
                    sbParams.append("=");
                    sbParams.append(
                        URLEncoder.encode(param.getValue() != null ? param.getValue().toString().trim() : "", "UTF-8"));
                    sbParams.append("&");
                }

                if (sbParams.length() > 0) {
                    // Drops the trailing "&" left after the last pair.
                    sbParams.deleteCharAt(sbParams.length() - 1);
                }
                strParams = sbParams.toString();
            } else {
                try {
                    JSONObject jsonObject = JSONObject.fromObject(params);
                    strParams = jsonObject.toString();
                } catch (Exception e) {
                    // If json-lib cannot convert the map, the body falls back to Map.toString,
                    // e.g. "{a=1}", which is not JSON.
                    strParams = params.toString();
                }
            }
        }

        if ("GET".equalsIgnoreCase(method) && strParams.length() > 0) {
            strUrl = strUrl + "?" + strParams;
        }
        // A GET passes an empty body, so nothing is written; non-GET methods other than POST and
        // PUT pass a body that the next overload does not send.
        return httpRequest(strUrl, "GET".equalsIgnoreCase(method) ? "" : strParams, heads, method);
    }

    /**
     * httpRequest
     *
     * @param strUrl URL
     * @param body body
     * @param heads heads
     * @param method method
     * @return String
     * @throws Exception Exception
     */
    public static String httpRequest(String strUrl, String body, Map<String, Object> heads, String method)
            throws Exception {
        HttpURLConnection urlconn = null;
        OutputStream outs = null;
        BufferedOutputStream buffered = null;
        OutputStreamWriter writer = null;
        String result;
        try {
            URL url = new URL(strUrl);

            urlconn = (HttpURLConnection) url.openConnection();

            urlconn.setRequestMethod(method);
            urlconn.setDoOutput(true);
            urlconn.setDoInput(true);
            urlconn.setUseCaches(false);
            urlconn.setAllowUserInteraction(false);
            urlconn.setConnectTimeout(CONNECT_TIMEOUT);
            urlconn.setReadTimeout(READ_TIMEOUT);

            urlconn.setRequestProperty("Content-Type", "application/json");
            urlconn.setRequestProperty("Accept",
                "application/json");

            if (heads != null && heads.size() > 0) {
                Iterator<Map.Entry<String, Object>> irHeads = heads.entrySet().iterator();
                while (irHeads.hasNext()) {
                    Map.Entry<String, Object> head = irHeads.next();
                    // Caller headers are set after the defaults, so a caller's Content-Type or
                    // Accept replaces them; each value is sent as its toString.
                    urlconn.setRequestProperty(head.getKey(), head.getValue().toString());
                }
            }

            // The body is written only for POST or PUT with a non-empty body, encoded as UTF-8.
            if ("POST".equalsIgnoreCase(method) || "PUT".equalsIgnoreCase(method)) {
                if (body.length() > 0) {
                    outs = urlconn.getOutputStream();
                    buffered = new BufferedOutputStream(outs);
                    writer = new OutputStreamWriter(buffered, "UTF-8");
                    writer.write(body);
                    writer.flush();
                }
            }

            // Status 200 returns the response body, 401 returns a fixed JSON failure message
            // without reading the body, 404 returns the error stream's body, and any other status
            // throws with the response message.
            if (urlconn.getResponseCode() == HTTP_STATUS_OK) {
                InputStream ins = urlconn.getInputStream();
                result = getResponseBody(ins);
            } else if (urlconn.getResponseCode() == HTTP_STATUS_DENIED) {
                result = "{\"success\": false, \"message\": \"no_login\"}";
            } else if (urlconn.getResponseCode() == HTTP_STATUS_NOT_FOUND) {
                InputStream ins = urlconn.getErrorStream();
                result = getResponseBody(ins);
            } else {
                throw new Exception(urlconn.getResponseMessage());
            }
        } catch (Exception e) {
            LOG.error("error to get response.", e);
            throw new Exception(e.getMessage());
        } finally {
            // Each stream is closed in its own try so a failed close is logged and does not stop
            // the remaining closes or the disconnect.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    LOG.error("close output stream writer error.", e);
                }
            }
            if (buffered != null) {
                try {
                    buffered.close();
                } catch (IOException e) {
                    LOG.error("close buffered output stream error.", e);
                }
            }
            if (outs != null) {
                try {
                    outs.close();
                } catch (IOException e) {
                    LOG.error("close output stream error.", e);
                }
            }
            if (urlconn != null) {
                try {
                    urlconn.disconnect();
                    urlconn = null;
                } catch (Exception e) {
                    LOG.error("disconnect http error.", e);
                }
            }
        }

        return result;
    }

    public static String httpGet(String strUrl, Map<String, Object> params, Map<String, Object> heads) throws Exception {
        return httpRequest(strUrl, params, heads, "GET");
    }

    public static String httpPost(String strUrl, Map<String, Object> params, Map<String, Object> heads) throws Exception {
        return httpRequest(strUrl, params, heads, "POST");
    }

    /**
     * Returns "" for a null stream, which getErrorStream can return when there is no error body.
     */
    private static String getResponseBody(InputStream ins) throws IOException {
        if (null == ins) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(ins, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so a multi-line response is joined with no
                // separators.
                stringBuilder.append(line);
            }
        }

        return stringBuilder.toString();
    }
}
