// Part of the stand-in API server (stubs/server): the HTTP server, its path table, the files folder and the pay, share and invite pages.
package com.torvero.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    /** One API path: computes the answer from the store and the request, or throws Req.Fail. */
    public interface Api {
        Req.Answer answer(Req req);
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store;
    private final Path files;
    private final Map<String, Api> apis = new HashMap<>();

    private StubServer(int port, Store store, Path files) throws IOException {
        this.store = store;
        this.files = files;
        Accounts.register(apis);
        Courses.register(apis);
        Lives.register(apis);
        Words.register(apis);
        Papers.register(apis);
        Me.register(apis);
        Guides.register(apis);
        Youke.register(apis);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts on the port (0: any free port), seeded from the stub.data folder, serving the stub.files folder. */
    public static StubServer start(int port) throws IOException {
        Store store = new Store(Paths.get(System.getProperty("stub.data", "stubs/server/data")));
        return new StubServer(port, store, Paths.get(System.getProperty("stub.files", "stubs/server/files")));
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(Integer.getInteger("stub.port", 8099));
        System.out.println("Stand-in API server on " + s.base());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Req req = new Req(path, query, ex.getRequestHeaders().getFirst("Content-Type"), readBody(ex.getRequestBody()),
                    base(), store, files);
            if (path.equals("/share/question")) {
                String html;
                synchronized (store) {
                    html = Papers.sharePage(store, req.p("tid"));
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/share/invite/qrcode")) {
                send(ex, 200, "image/png", qrCode(base() + "/share/invite?code=" + req.p("code")));
                return;
            }
            if (path.equals("/pay/page") || path.equals("/share/course") || path.equals("/share/invite")) {
                String html;
                synchronized (store) {
                    html = path.equals("/pay/page") ? payPage(req) : path.equals("/share/course") ? sharePage(req) : invitePage(req);
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Api api = apis.get(path);
            Req.Answer answer;
            synchronized (store) {
                try {
                    answer = api == null ? Req.Answer.fail(0, "unknown path") : api.answer(req);
                } catch (Req.Fail f) {
                    answer = Req.Answer.fail(f.status, f.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    answer = Req.Answer.fail(0, "服务器错误：" + e);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path root = files.toAbsolutePath().normalize();
        Path file = root.resolve(name).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The page the sign of /Buy/buyxjy and /Buy/livepay points at: the order and its (unpaid) state. */
    private String payPage(Req req) {
        Store.Order o = store.order(req.p("order"));
        if (o == null) {
            return html("订单不存在", "<p>订单不存在</p>");
        }
        Store.Course c = store.course(o.cid);
        Store.Video v = c == null || o.vid.isEmpty() ? null : Store.video(c, o.vid);
        Store.Live l = o.live.isEmpty() ? null : store.live(o.live);
        Store.VipPlan plan = store.vipPlans.get(o.vip);
        String item = v != null ? v.title : c != null ? c.title : l != null ? l.title : plan != null ? plan.title : "直播";
        return html("订单支付", "<p>订单号：" + o.id + "</p><p>商品：" + escape(item) + "</p><p>金额：¥" + o.amount
                + "</p><p>状态：" + (o.paid ? "已支付" : "未支付") + "</p>");
    }

    /** The page /Course/share hands out: the course's title and description. */
    private String sharePage(Req req) {
        Store.Course c = store.course(req.p("id"));
        if (c == null) {
            return html("课程不存在", "<p>课程不存在</p>");
        }
        return html(c.title, "<h3>" + escape(c.title) + "</h3><p>" + escape(c.description) + "</p>");
    }

    /** The page /Member/returncode's share_url points at: who invites, with the invite code. */
    private String invitePage(Req req) {
        Store.User u = store.users.get(req.p("code"));
        if (u == null) {
            return html("邀请不存在", "<p>邀请不存在</p>");
        }
        String name = u.nickname == null || u.nickname.isEmpty() ? u.phone : u.nickname;
        return html("邀请注册", "<h3>" + escape(name) + " 邀请您注册MBA直通车</h3><p>邀请码：" + escape(u.uid) + "</p>");
    }

    /** The invite code image of /Member/returncode: a QR code (zxing) of the text, as a PNG. */
    private static byte[] qrCode(String text) throws IOException {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body>" + body + "</body></html>";
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
