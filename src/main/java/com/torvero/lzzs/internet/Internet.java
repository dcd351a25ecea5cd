package com.torvero.lzzs.internet;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torvero.lzzs.R;
import com.torvero.lzzs.application.MyApplication;
import com.torvero.lzzs.util.MobileConstans.MobileConstants;
import com.torvero.lzzs.util.commom.CommonFunction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends requests to the API server (base URL = R.string.api_base_url) on a worker thread and
 * answers on the main thread: processingData when the root "status" is 1, netWork with the root
 * "msg" otherwise, and netWork(path, MobileConstants.FAIL, null) when the server could not be
 * reached or its answer is not JSON.
 */
public class Internet {
    private static final String TAG = "Internet";
    private static final String UPLOAD_PATH = "/Member/upload";
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "Internet");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Form fields go in the body as application/x-www-form-urlencoded UTF-8; params may be null.
     */
    public static void post(String path, final Map<String, String> params, NetWorkDataProcessingCallBack ok, NetWorkError err) {
        send(path, baseUrl() + path, "application/x-www-form-urlencoded; charset=UTF-8", new Body() {
            @Override
            public void write(OutputStream out) throws IOException {
                out.write(encode(params).getBytes("UTF-8"));
            }
        }, ok, err);
    }

    /**
     * The same fields as post, sent in the query string.
     */
    public static void get(String path, Map<String, String> params, NetWorkDataProcessingCallBack ok, NetWorkError err) {
        String query = encode(params);
        send(path, baseUrl() + path + (query.length() > 0 ? "?" + query : ""), null, null, ok, err);
    }

    /**
     * Uploads file as the multipart field name to /Member/upload, together with the signed-in
     * user's uid and token fields. The callbacks get "/Member/upload" as the path.
     */
    public static void file(final String name, final File file, NetWorkDataProcessingCallBack ok, NetWorkError err) {
        final Map<String, String> fields = new LinkedHashMap<>();
        fields.put("uid", CommonFunction.getLoginInfo(MyApplication.getInstance(), "current_user_uid"));
        fields.put("token", CommonFunction.getLoginInfo(MyApplication.getInstance(), "access_token"));
        final String boundary = "----lzzs" + System.currentTimeMillis();
        send(UPLOAD_PATH, baseUrl() + UPLOAD_PATH, "multipart/form-data; boundary=" + boundary, new Body() {
            @Override
            public void write(OutputStream out) throws IOException {
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    out.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n"
                            + field.getValue() + "\r\n").getBytes("UTF-8"));
                }
                String type = URLConnection.guessContentTypeFromName(file.getName());
                out.write(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"\r\n"
                        + "Content-Type: " + (type != null ? type : "application/octet-stream") + "\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
        }, ok, err);
    }

    /** A request body, written on the worker thread. */
    private interface Body {
        void write(OutputStream out) throws IOException;
    }

    /**
     * POSTs body (GET when it is null) to url on a worker thread and delivers the answer for path.
     */
    private static void send(final String path, final String url, final String contentType, final Body body,
                             final NetWorkDataProcessingCallBack ok, final NetWorkError err) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(CONNECT_TIMEOUT);
                    conn.setReadTimeout(READ_TIMEOUT);
                    conn.setUseCaches(false);
                    if (body != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", contentType);
                        OutputStream out = conn.getOutputStream();
                        body.write(out);
                        out.close();
                    }
                    deliver(path, readAnswer(conn), ok, err);
                } catch (Exception e) {
                    Log.e(TAG, path, e);
                    deliver(path, null, ok, err);
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        });
    }

    private static String baseUrl() {
        return MyApplication.getInstance().getString(R.string.api_base_url);
    }

    /**
     * Null values are sent as empty strings.
     */
    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) return "";
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                sb.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * The body is read whatever the HTTP code; null when it is not a JSON object.
     */
    private static JSONObject readAnswer(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        if (in == null) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        try {
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (JSONException e) {
            Log.e(TAG, "not JSON: " + conn.getURL(), e);
            return null;
        }
    }

    private static void deliver(final String path, final JSONObject json, final NetWorkDataProcessingCallBack ok, final NetWorkError err) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (json == null) {
                    err.netWork(path, MobileConstants.FAIL, null);
                } else if (json.optInt(MobileConstants.STATUS, -1) == MobileConstants.SUCCESS) {
                    ok.processingData(json, path, false);
                } else {
                    err.netWork(path, json.optString(MobileConstants.MSG), json);
                }
            }
        });
    }
}
