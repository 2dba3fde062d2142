/*
 * Sends HTTP requests over HttpURLConnection and offers small network helpers. sendRequest copies
 * a RequestConfig, appends its query string to the URL and hands it to doRequest. doRequest opens
 * an HTTP or HTTPS connection, sets timeouts and headers, writes the body for POST and PUT, then
 * reads the status and, for a 200, the whole body into an HttpResponse; the connection is
 * disconnected on both success and failure. The other public methods stand alone: a content-length
 * probe, a reachability check, a sorted query-string builder, a file download and a public IP
 * lookup.
 */
package com.ew.intl.util.net;

import android.os.Build;
import android.text.TextUtils;

import cn.hutool.http.HttpUtil;

import com.ew.intl.util.LogUtils;
import com.ew.intl.util.NumberUtil;
import com.ew.intl.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class RequestUtil {
    private static final String TAG = LogUtils.makeLogTag("RequestUtil");

    /**
     * Returns null when the config or its URL is missing; otherwise any I/O failure from doRequest
     * propagates as an exception.
     */
    public static HttpResponse sendRequest(RequestConfig config) throws Exception {
        if (config == null || TextUtils.isEmpty(config.getUrl())) {
            return null;
        }

        // Working on a copy keeps the caller's URL free of the appended query, so the same config
        // can be sent again.
        RequestConfig reqConfig = new RequestConfig(config);
        reqConfig.setUrl(appendQuery(reqConfig.getUrl(), reqConfig.getUrlParams()));

        return doRequest(reqConfig);
    }

    private static String appendQuery(String url, String query) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(query)) {
            if (url.endsWith("?")) {
                url = url + query;
            } else {
                url = url + "?" + query;
            }
        }
        return url;
    }

    private static int getSchemeCode(String url) {
        // Case-insensitive prefix test; every URL not starting with "https" takes the plain HTTP
        // branch.
        if (url.toLowerCase().startsWith("https")) {
            return Scheme.HTTPS;
        } else {
            return Scheme.HTTP;
        }
    }

    private static boolean isHttps(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("https");
    }

    private static HttpResponse doRequest(RequestConfig req) throws Exception {
        LogUtils.d(TAG, getLogPrefix(req) + "requestInner: %s", req);

        long start = System.currentTimeMillis();

        HttpResponse response = new HttpResponse();
        response.setRequestConfig(req);

        StringBuilder sbResp = new StringBuilder();

        HttpURLConnection connection = null;
        try {
            URL url = new URL(req.getUrl());
            switch (getSchemeCode(req.getUrl())) {
                case Scheme.HTTP:
                    connection = (HttpURLConnection) url.openConnection();
                    break;
                case Scheme.HTTPS:
                    // For HTTPS the connection gets a fresh TLS socket factory before any property
                    // is set.
                    connection = (HttpsURLConnection) getHttpsURLConnection(url.openConnection(), req);
                    break;
            }

            connection.setUseCaches(false);

            connection.setConnectTimeout(req.getConnectTimeout());
            connection.setReadTimeout(req.getReadTimeout());

            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", req.getEncoding());
            // Appends a fixed SDK marker to the platform's http.agent system property.
            connection.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent") + " CWAndroidSDK");
            String bodyParams = StringUtils.nullToEmpty(req.getBodyParams());
            // Declares the body length in bytes of the configured charset, not in characters, so
            // "é" counts as 2 under UTF-8.
            connection.setRequestProperty("Content-Length",
                    TextUtils.isEmpty(bodyParams) ? "0" : String.valueOf(bodyParams.getBytes(req.getEncoding()).length));

            // An explicit content type always wins; the form-encoded default is set only when
            // there is a body to describe.
            if (TextUtils.isEmpty(req.getContentType())) {
                if (!TextUtils.isEmpty(bodyParams)) {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }
            } else {
                connection.setRequestProperty("Content-Type", req.getContentType());
            }

            // Custom headers are applied after the defaults, and setRequestProperty replaces
            // earlier values, so a caller can override Content-Type, User-Agent and the others.
            Map<String, String> headers = req.getHeaders();
            if (headers != null && !headers.isEmpty()) {
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    connection.setRequestProperty(key, headers.get(key));
                }
            }

            // Logs the final header set only when LogUtils reports debug mode, and does so before
            // connect(), after which request properties can no longer be read.
            if (isDebug()) {
                Map<String, List<String>> requestProperties = connection.getRequestProperties();
                if (requestProperties != null && !requestProperties.isEmpty()) {
                    StringBuilder sb = new StringBuilder(getLogPrefix(req)).append("Request Headers:\n");
                    Set<String> keys = requestProperties.keySet();
                    for (String key : keys) {
                        List<String> values = requestProperties.get(key);
                        sb.append(key).append(":").append(values).append("\n");
                    }
                    LogUtils.d(TAG, sb.toString());
                }
            }

            // GET sends no body even when bodyParams is set; POST and PUT write it before
            // connect().
            switch (req.getMethod()) {
                case POST:
                    connection.setRequestMethod("POST");
                    writeBody(connection, req, bodyParams);
                    break;
                case GET:
                    connection.setRequestMethod("GET");
                    break;
                case PUT:
                    connection.setRequestMethod("PUT");
                    writeBody(connection, req, bodyParams);
                    break;
            }

            connection.connect();

            // Measured after connect() and before the status is read; costMillis later also covers
            // reading.
            response.setConnectCostMillis(System.currentTimeMillis() - start);
            response.setResponseCode(connection.getResponseCode());

            response.setContentLength(connection.getContentLength());
            response.setHeaders(connection.getHeaderFields());

            String contentType = connection.getContentType();
            response.setContentType(contentType);

            if (isDebug()) {
                LogUtils.d(TAG, getLogPrefix(req) + "requestInner: response: code: %d, contentType: %s", response.getResponseCode(), contentType);
            }

            // Only a 200 body is read; for any other status result stays null and the status
            // message is stored instead.
            if (response.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStreamReader isr;
                if (!TextUtils.isEmpty(contentType)) {
                    // A content type containing charset=gbk selects GBK; every other response is
                    // decoded with the platform default charset.
                    boolean containEncoding = contentType.toLowerCase().contains("charset=gbk");
                    if (containEncoding) {
                        isr = new InputStreamReader(connection.getInputStream(), "GBK");
                    } else {
                        isr = new InputStreamReader(connection.getInputStream());
                    }
                } else {
                    isr = new InputStreamReader(connection.getInputStream());
                }

                BufferedReader re = new BufferedReader(isr);
                String line;
                // readLine drops line terminators, so a multi-line body is joined into one line:
                // "a\nb" becomes "ab".
                while ((line = re.readLine()) != null) {
                    sbResp.append(line);
                }

                response.setResult(sbResp.toString());
                response.setCostMillis(System.currentTimeMillis() - start);
                isr.close();
            } else {
                response.setResponseMsg(connection.getResponseMessage());
                response.setCostMillis(System.currentTimeMillis() - start);
            }
        } finally {
            // Runs on success and on exceptions, which still propagate to the caller after the
            // disconnect.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }

    private static boolean isDebug() {
        return LogUtils.isDebug();
    }

    private static void writeBody(HttpURLConnection connection, RequestConfig config, String bodyParams) throws IOException {
        // Output must be enabled before getOutputStream, and the bytes use the same charset as the
        // Content-Length computation so the two agree.
        connection.setDoInput(true);
        connection.setDoOutput(true);

        OutputStream os = new BufferedOutputStream(connection.getOutputStream());
        os.write(bodyParams.getBytes(config.getEncoding()));
        os.flush();
        os.close();
    }

    /**
     * config may be null, as checkConnection passes; getLogPrefix then yields an empty prefix.
     */
    private static URLConnection getHttpsURLConnection(URLConnection connection, RequestConfig config) {
        try {
            // Default trust managers: server certificates are verified by the platform
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers and a null random source select the JSSE defaults; any failure is
            // only logged and the connection is returned with its original socket factory.
            sslContext.init(null, null, null);
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
            httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            LogUtils.w(TAG, getLogPrefix(config) + "getHttpsURLConnection", e);
        }

        return connection;
    }

    /**
     * Returns -1 when the status is not 200 or any step throws; uses the long-valued accessor on
     * API 24 and later.
     */
    public static long fetchContentLength(String url) {
        long contentLength = -1;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(RequestConfig.DEFAULT_CONNECT_TIMEOUT);
            connection.setReadTimeout(RequestConfig.DEFAULT_READ_TIMEOUT);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentLength = connection.getContentLengthLong();
                } else {
                    contentLength = connection.getContentLength();
                }
                // A negative value means the accessor had no length, so the raw Content-Length
                // header is parsed as a fallback.
                if (contentLength < 0) {
                    String lengthString = connection.getHeaderField("Content-Length");
                    contentLength = NumberUtil.parseLong(lengthString);
                }
            } else {
                connection.disconnect();
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "getContentLength" + e);
        }
        return contentLength;
    }

    /**
     * True only for a 200 status within the timeout, which applies to connecting and reading
     * alike; an empty URL, another status or any exception gives false.
     */
    public static boolean checkConnection(String url, int timeout) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean success = false;
        try {
            URL netUrl = new URL(url);
            HttpURLConnection connection;
            if (isHttps(url)) {
                connection = (HttpsURLConnection) getHttpsURLConnection(netUrl.openConnection(), null);
            } else {
                connection = (HttpURLConnection) netUrl.openConnection();
            }

            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("GET");

            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                success = true;
            } else {
                success = false;
                if (isDebug()) {
                    LogUtils.w(TAG, "checkConnection: url: %s, timeout: %d, responseCode: %d", url, timeout, responseCode);
                }
            }
            connection.disconnect();

        } catch (Exception e) {
            if (isDebug()) {
                LogUtils.w(TAG, "checkConnection: url: %s, timeout: %d, err: %s", url, timeout, e);
            }
        }

        return success;
    }

    /**
     * 将Map中的参数，按照key字典序从小到大排序，并按照key1=value1&amp;key2=value2&amp;......&amp;keyn=valuen形式拼接成QueryString
     *
     * @param params Map格式的参数
     * @param encode 是否需要URLEncode
     * @return QueryString格式的参数
     */
    public static <T> String buildQueryString(Map<String, T> params, boolean encode, boolean emptyCheck)
            throws UnsupportedEncodingException {

        String queryString;

        // Keys are sorted with String.compareTo; for example {b=2, a="x y"} with encode true gives
        // "a=x+y&b=2".
        if (params != null && !params.isEmpty()) {
            List<String> keys = new ArrayList<String>(params.keySet());
            Collections.sort(keys);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                // String.valueOf turns a null value into "null", which is not empty, so emptyCheck
                // skips only empty strings and such entries appear as "key=null".
                String value = String.valueOf(params.get(key));
                // With emptyCheck off, an empty value still yields "key=" so the key is kept.
                if (emptyCheck && TextUtils.isEmpty(value)) {
                    continue;
                }

                sb.append(key).append("=");
                if (TextUtils.isEmpty(value)) {
                    sb.append("");
                } else {
                    if (encode) {
                        // Always UTF-8 here, independent of any RequestConfig charset.
                        value = URLEncoder.encode(value, "utf-8");
                    }
                    sb.append(value);
                }
                sb.append("&");
            }

            // Removes the trailing "&"; if every entry was skipped the builder is empty and the
            // result is "".
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            queryString = sb.toString();
        } else {
            queryString = "";
        }
        return queryString;
    }

    /**
     * Int tags for the switch in doRequest; getSchemeCode produces only these two.
     */
    private static final class Scheme {
        private static final int HTTP = 0;
        private static final int HTTPS = 1;
    }

    private static String getLogPrefix(RequestConfig config) {
        if (config == null || TextUtils.isEmpty(config.getTid())) {
            return "";
        }
        // For example, tid "abc" gives "tid[abc], ".
        return "tid[" + config.getTid() + "], ";
    }

    public static File downloadFile(String strUrl, String path) {
        File downloadFile = null;
        try {
            //建立一个URL对象
            URL url = new URL(strUrl);
            //打开URL连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //连接
            conn.connect();
            //获得文件的长度
            conn.getContentLength();
            //获得文件名称
            String filePath = conn.getURL().getFile();
            // URL.getFile includes any query, so "/d/a.apk?v=2" yields the name "a.apk?v=2" and
            // "/d/a.apk" yields "a.apk".
            String fileFullName = filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);

            url.openConnection();
            BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
            String path2 = path + File.separatorChar + fileFullName;
            downloadFile = new File(path2);

            //判断文件目录是否存在
            if (!downloadFile.getParentFile().exists()) {
                downloadFile.getParentFile().mkdirs();
            }
            OutputStream out = new FileOutputStream(downloadFile);
            int size;
            byte[] buf = new byte[1024];
            while ((size = bis.read(buf)) != -1) {
                out.write(buf, 0, size);
            }
            bis.close();
            out.close();
            return downloadFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if the failure came before the target File was created; a failure while copying
        // returns the File as written so far.
        return downloadFile;
    }

    public static String getPublicIp(){
        // Tries a first public IP lookup service and falls back to a second only when the first
        // yields an empty string; both failing gives "".
        String ipStr = requestIp("https://api64.ipify.org?format=json");
        if(TextUtils.isEmpty(ipStr)){
            ipStr = requestIp("https://ipapi.co/json/");
        }
        return ipStr;
    }

    private static String requestIp(String url) {
        try{
            // Any failure, including a non-JSON reply, is swallowed and becomes ""; optString also
            // returns "" when no "ip" field is present.
            String respStr = HttpUtil.get(url);
            if(TextUtils.isEmpty(respStr)){
                return "";
            }
            JSONObject jsonObject = new JSONObject(respStr);
            return jsonObject.optString("ip");
        }catch (Exception e){
        }
        return "";
    }
}
