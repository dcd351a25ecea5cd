package com.torvero.yst.utils;

import android.content.Context;

import com.torvero.yst.api.BaseApi;
import com.torvero.yst.api.Const;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 组件的HTTP请求(同步, 在调用者的线程里执行).
 * 代码里写的各个服务器地址都改发到设置 yst_server_url 的主机上, 保留地址的路径和查询串.
 */
public class HttpJsonUtils {
    public static boolean isDebug = Const.debug;
    private static final int TIMEOUT = 15000;

    public HttpJsonUtils() {
    }

    /** 以表单(UTF-8)提交. */
    public static String post(String url, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        return request(url, body.toString(), "application/x-www-form-urlencoded; charset=UTF-8");
    }

    /** 原样提交一段文本. */
    public static String post(String url, String body) throws IOException {
        return request(url, body == null ? "" : body, "text/plain; charset=UTF-8");
    }

    /** GET, 返回应答的文本. */
    public static String getResultStr(String url) throws IOException {
        return request(url, null, null);
    }

    /** 把地址换到 yst_server_url 的主机上: 协议、主机和端口取设置, 路径和查询串不变. */
    public static String toServerUrl(String url) throws IOException {
        BaseApi api = BaseApi.instance;
        Context context = api == null ? null : api.getContext();
        if (context == null) {
            throw new IOException("组件未初始化, 没有服务器设置");
        }
        String server = context.getString(ResUtils.getStringId(context, "yst_server_url"));
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        try {
            URI u = new URI(url.replace(" ", "%20"));
            String path = u.getRawPath() == null || u.getRawPath().length() == 0 ? "/" : u.getRawPath();
            return server + path + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
        } catch (Exception e) {
            throw new IOException("地址有误: " + url);
        }
    }

    private static String request(String url, String body, String contentType) throws IOException {
        String target = toServerUrl(url);
        if (isDebug) {
            Lg.debug("http>>" + target + (body == null ? "" : " " + body));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (code >= 400) {
                throw new IOException("HTTP " + code + ": " + target);
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            } finally {
                in.close();
            }
            return new String(buf.toByteArray(), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
