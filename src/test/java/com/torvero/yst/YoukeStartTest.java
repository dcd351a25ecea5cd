package com.torvero.yst;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.torvero.android.yst.YoukeApi;
import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.yst.api.Const;
import com.torvero.yst.service.Yst_TimeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The component's start as its host runs it: the keep-alive service starts and the device registers at yst_server_url. */
@RunWith(RobolectricTestRunner.class)
public class YoukeStartTest {

    @Test
    public void appStartStartsServiceAndRegistersDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int port = URI.create(app.getString(R.string.yst_server_url)).getPort();
        // the register answer is a later job: here a recorder on that port only takes the requests
        TestSupport.stopServer();
        List<String> posts = new CopyOnWriteArrayList<>();
        HttpServer recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        recorder.createContext("/", ex -> {
            posts.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + read(ex.getRequestBody()));
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        recorder.start();
        Thread.UncaughtExceptionHandler hostHandler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            YoukeApi.getInstance(app).onAppStart("test-app-key");

            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(Yst_TimeService.class.getName(), service.getComponent().getClassName());
            String register = waitForPost("action=register", posts);
            assertTrue(register, register.startsWith("POST /mobileapi.php "));
            assertTrue(register, register.contains("comId=test-app-key"));
            assertTrue(register, register.contains("viIden=" + Const.vilden));
            assertTrue(register, register.contains("appName=" + app.getPackageName()));
        } finally {
            recorder.stop(1);
            Thread.setDefaultUncaughtExceptionHandler(hostHandler);
        }
    }

    private static String waitForPost(String part, List<String> posts) throws InterruptedException {
        long end = System.nanoTime() + 15_000_000_000L;
        while (System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            for (String p : posts) {
                if (p.contains(part)) return p;
            }
            Thread.sleep(20);
        }
        fail("no request with " + part + ": " + posts);
        return null;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return URLDecoder.decode(new String(out.toByteArray(), StandardCharsets.UTF_8), "UTF-8");
    }
}
