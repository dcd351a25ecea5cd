// Part of the stand-in API server (stubs/server): one parsed request with its form fields and uploaded files, sign-in check and paging.
package com.torvero.stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
    public final String path;
    public final String base;
    public final Store store;
    /** The folder the server serves under /files/. */
    public final Path files;
    private final Map<String, String> fields = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();

    Req(String path, String query, String contentType, byte[] body, String base, Store store, Path files) {
        this.path = path;
        this.base = base;
        this.store = store;
        this.files = files;
        parse(query);
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()));
        } else {
            parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A file sent in a multipart/form-data body. */
    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private void parse(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(decode(key), decode(value));
        }
    }

    /** Text parts become fields, parts with a filename become uploads (bytes kept as sent). */
    private void parseMultipart(byte[] body, String boundary) {
        // ISO-8859-1 maps each byte to one char, so the parts can be cut by string search.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = all.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            int next = all.indexOf("\r\n" + delimiter, start);
            if (all.startsWith("--", start) || next < start + 2) {
                return;
            }
            String part = all.substring(start + 2, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                byte[] content = part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                String name = headerValue(headers, "name");
                String fileName = headerValue(headers, "filename");
                if (name != null && fileName != null) {
                    uploads.put(name, new Upload(new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), content));
                } else if (name != null) {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next + 2;
        }
    }

    private static String headerValue(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    /** The file sent as the multipart field, or null. */
    public Upload upload(String name) {
        return uploads.get(name);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean has(String name) {
        return fields.containsKey(name);
    }

    /** The field's value, or "" when it was not sent. */
    public String p(String name) {
        String v = fields.get(name);
        return v == null ? "" : v.trim();
    }

    public int num(String name, int fallback) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The signed-in user named by the uid and token fields; refuses the request otherwise. */
    public Store.User user() {
        Store.User u = store.users.get(p("uid"));
        if (u == null || u.token == null || !u.token.equals(p("token"))) {
            throw new Fail("请先登录");
        }
        return u;
    }

    /** Like user(), but a request without uid and token is a guest (null). */
    public Store.User userOrGuest() {
        if (p("uid").isEmpty() && p("token").isEmpty()) {
            return null;
        }
        return user();
    }

    /** The cPage-th page (from 1) of pageSize items (10 when not sent). */
    public <T> List<T> page(List<T> all) {
        return page(all, num("pageSize", 10), num("cPage", 1));
    }

    public static <T> List<T> page(List<T> all, int size, int page) {
        if (size < 1 || page < 1) {
            return Collections.emptyList();
        }
        long from = (long) (page - 1) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    /** A failure answer: status (0 unless given) and the msg the screen shows. */
    public static class Fail extends RuntimeException {
        public final int status;

        public Fail(String msg) {
            this(0, msg);
        }

        public Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** The JSON root of an answer: status, msg, data and any extras. */
    public static class Answer extends java.util.LinkedHashMap<String, Object> {
        public static Answer ok(String msg, Object data) {
            Answer a = new Answer();
            a.put("status", 1);
            a.put("msg", msg);
            a.put("data", data == null ? "" : data);
            return a;
        }

        public static Answer fail(int status, String msg) {
            Answer a = new Answer();
            a.put("status", status);
            a.put("msg", msg);
            a.put("data", "");
            return a;
        }

        public Answer with(String key, Object value) {
            put(key, value);
            return this;
        }
    }
}
