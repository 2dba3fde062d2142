/*
 * Static HTTP helpers that share one pattern: open an HttpURLConnection, apply timeouts, check for
 * status 200, read the stream and disconnect in finally. request copies the caller's HttpRequest,
 * appends the encrypted query to the URL and hands the copy to doRequest. doRequest sets the
 * headers, writes the POST body and fills an HttpResponse with timings, status and either the body
 * text or the status message. download, getBitmap and getImageFile use the default timeouts and
 * turn every failure into null. requestIp walks a URL list through request until one of them
 * returns an address.
 */
package com.lorneren.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lorneren.core.SdkUtils;
import com.lorneren.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Blocking HTTP helpers built on HttpURLConnection; call them off the main thread. HTTPS uses the
 * platform's trust store.
 */
public class Downloader {

    private static final String TAG = LogUtils.makeLogTag("Downloader");

    /**
     * Returns null when the request or its URL is missing. I/O errors propagate, so the caller can
     * tell a timeout or an unknown host from other failures. The caller's request is not changed:
     * the query is appended to a copy.
     */
    public static HttpResponse request(HttpRequest request) throws Exception {
        if (request == null || TextUtils.isEmpty(request.getUrl())) {
            return null;
        }
        // Copying keeps the caller's URL unchanged, so passing the same request object again does
        // not append the query a second time.
        HttpRequest req = new HttpRequest(request);
        req.setUrl(appendQuery(req.getUrl(), req.getEncryptedQuery()));
        return doRequest(req);
    }

    /**
     * Examples with query x=1: a/b gives a/b?x=1, and a/b?r=2 gives a/b?r=2&x=1. A URL already
     * ending in ? or &, such as a/b? or a/b?r=2&, takes the query with no extra separator. A null
     * or empty query returns the URL untouched.
     */
    private static String appendQuery(String url, String query) {
        if (TextUtils.isEmpty(query)) {
            return url;
        }
        if (url.endsWith("?") || url.endsWith("&")) {
            return url + query;
        }
        // The init requests already carry "?requestid=..." in their URL.
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * Exceptions from opening, writing or reading reach request's caller; the finally block only
     * releases the connection.
     */
    private static HttpResponse doRequest(HttpRequest req) throws Exception {
        LogUtils.d(TAG, getLogPrefix(req) + "request: %s", req);
        long start = System.currentTimeMillis();

        HttpResponse response = new HttpResponse();
        response.setRequestConfig(req);

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(req.getUrl()).openConnection();
            connection.setUseCaches(false);
            connection.setConnectTimeout(req.getConnectTimeout());
            connection.setReadTimeout(req.getReadTimeout());
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", req.getEncoding());

            // A null body becomes empty, so a POST without a body still sends a zero length and
            // gets no default form content type.
            String body = req.getEncryptedBody() == null ? "" : req.getEncryptedBody();
            // The form type is used only when a body exists and no explicit type was set.
            if (!TextUtils.isEmpty(req.getContentType())) {
                connection.setRequestProperty("Content-Type", req.getContentType());
            } else if (!TextUtils.isEmpty(body)) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }

            // Custom headers are applied after Content-Type, and setRequestProperty replaces
            // earlier values, so a Content-Type entry in the map overrides the one set above.
            Map<String, String> headers = req.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }

            // Only GET skips the body; every other value, a null method included, takes the POST
            // branch.
            if (req.getMethod() == RequestMethod.GET) {
                connection.setRequestMethod("GET");
            } else {
                connection.setRequestMethod("POST");
                // The length is counted in encoded bytes, not characters. For example, é is two
                // bytes in UTF-8.
                byte[] bytes = body.getBytes(req.getEncoding());
                connection.setDoOutput(true);
                // Fixed-length streaming declares the byte count up front instead of buffering the
                // body in the connection. The count must match what is written, which holds
                // because both come from the same array.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream os = connection.getOutputStream();
                os.write(bytes);
                os.flush();
                os.close();
            }

            // Taken before getResponseCode. For a POST it covers connecting and writing the body.
            // For a GET the connection is only made by getResponseCode, so the value covers just
            // the setup. costMillis below adds the wait and the read.
            response.setConnectCostMillis(System.currentTimeMillis() - start);
            response.setResponseCode(connection.getResponseCode());
            response.setContentType(connection.getContentType());
            response.setContentLength(connection.getContentLength());
            response.setEncoding(connection.getContentEncoding());
            response.setHeaders(connection.getHeaderFields());

            // Only 200 is read as a body; any other status, 201 or 204 included, leaves result
            // null and stores the status message instead. Reading the input stream of an error
            // status would throw.
            if (response.getResponseCode() == HttpURLConnection.HTTP_OK) {
                response.setResult(readText(connection.getInputStream(), req.getEncoding()));
            } else {
                response.setResponseMsg(connection.getResponseMessage());
            }
            response.setCostMillis(System.currentTimeMillis() - start);
            LogUtils.d(TAG, getLogPrefix(req) + "response: code: %d, cost: %dms", response.getResponseCode(), response.getCostMillis());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * Collects every byte before decoding, so a multi-byte character split across two 4096-byte
     * reads still decodes whole. close runs after the loop; if a read throws, the caller's
     * disconnect releases the connection.
     */
    private static String readText(InputStream in, String encoding) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int size;
        while ((size = in.read(buf)) != -1) {
            out.write(buf, 0, size);
        }
        in.close();
        return out.toString(encoding);
    }

    /**
     * Example: trace id abc gives "tid[abc], "; without a trace id the log line starts directly
     * with "request:".
     */
    private static String getLogPrefix(HttpRequest req) {
        if (req == null || TextUtils.isEmpty(req.getTraceId())) {
            return "";
        }
        return "tid[" + req.getTraceId() + "], ";
    }

    /**
     * Joins the params as key1=value1&amp;key2=value2, keys in ascending order. A null value is sent
     * as the text "null". With emptyCheck, keys with empty values are left out; with encode, values
     * are URL-encoded as UTF-8.
     */
    public static <T> String buildQueryString(Map<String, T> params, boolean encode, boolean emptyCheck)
            throws UnsupportedEncodingException {
        if (params == null || params.isEmpty()) {
            return "";
        }
        List<String> keys = new ArrayList<String>(params.keySet());
        // Sorting makes the result independent of the map's iteration order; for example, {b=2,
        // a=1} always becomes a=1&b=2.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = String.valueOf(params.get(key));
            // A null value has already become the text null here, so emptyCheck drops only empty
            // strings, not nulls.
            if (emptyCheck && TextUtils.isEmpty(value)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            // Only values are encoded and keys are appended raw. A space encodes as + and & as
            // %26.
            sb.append(key).append("=").append(encode ? URLEncoder.encode(value, "utf-8") : value);
        }
        return sb.toString();
    }

    /**
     * Saves the file at url into dirPath, named after the last segment of the URL path. Returns
     * null on any failure (an empty url included), so a non-null result is a complete download.
     */
    public static File download(String url, String dirPath) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(HttpRequest.DEFAULT_CONNECT_TIMEOUT);
            conn.setReadTimeout(HttpRequest.DEFAULT_READ_TIMEOUT);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.w(TAG, "download: url: %s, code: %d", url, conn.getResponseCode());
                return null;
            }
            String path = conn.getURL().getPath();
            // Example: /res/img/a.png gives a.png. getPath excludes the query string, so
            // /a.png?v=2 still gives a.png. A path ending in / gives an empty name, and the method
            // stops before creating any file.
            String fileName = path.substring(path.lastIndexOf('/') + 1);
            if (TextUtils.isEmpty(fileName)) {
                return null;
            }
            // An existing file with the same name is overwritten. If mkdirs fails, opening the
            // output stream throws, and the catch block returns null.
            File file = new File(dirPath, fileName);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // Both streams are closed before the file is returned.
            try (InputStream in = new BufferedInputStream(conn.getInputStream());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[4096];
                int size;
                while ((size = in.read(buf)) != -1) {
                    out.write(buf, 0, size);
                }
            }
            return file;
        } catch (Exception e) {
            LogUtils.w(TAG, "download: url: " + url, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Returns null when the download or the decoding fails.
     */
    public static Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(HttpRequest.DEFAULT_CONNECT_TIMEOUT);
            conn.setReadTimeout(HttpRequest.DEFAULT_READ_TIMEOUT);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                // decodeStream returns null for data it cannot decode, and that null becomes the
                // result.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "getBitmap: url: " + url, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Downloads the image into the SDK's image cache directory; null on failure.
     */
    public static File getImageFile(Context context, String url) {
        // The name still comes from the URL. Two images whose URLs end in the same file name share
        // one cache file, and the later download overwrites the earlier.
        File dir = SdkUtils.getImageCacheDir(context);
        if (dir == null) {
            return null;
        }
        return download(url, dir.getAbsolutePath());
    }

    /**
     * Asks each URL in turn for the public address ({"ip":"..."}) and returns the first one found,
     * or "" when the list is null or every URL fails.
     */
    public static String requestIp(List<String> urls) {
        if (urls == null) {
            return "";
        }
        // Each URL gets a fresh GET with the default timeouts. A dead host can therefore block for
        // up to about 15 s connect plus 15 s read, so two dead URLs take roughly a minute.
        for (String url : urls) {
            try {
                HttpRequest request = new HttpRequest();
                request.setUrl(url);
                request.setMethod(RequestMethod.GET);
                HttpResponse response = request(request);
                if (response == null || !response.isSuccess() || TextUtils.isEmpty(response.getResult())) {
                    continue;
                }
                // A body that is not JSON throws, is logged, and the loop moves on. A JSON body
                // without ip gives "" from optString and also moves on.
                String ip = new JSONObject(response.getResult()).optString("ip");
                if (!TextUtils.isEmpty(ip)) {
                    return ip;
                }
            } catch (Exception e) {
                LogUtils.w(TAG, "requestIp: url: " + url, e);
            }
        }
        return "";
    }
}
