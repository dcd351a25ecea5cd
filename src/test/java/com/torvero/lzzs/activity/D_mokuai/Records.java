package com.torvero.lzzs.activity.D_mokuai;

import com.torvero.lzzs.TestSupport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.login;
import static org.junit.Assert.assertTrue;

/** What the records tests share: the signed-in user's requests sent as the app sends them. */
final class Records {
    private Records() {
    }

    /** Posts the form (key, value, ...) with the signed-in user's uid and token; fails unless the server answers status 1. */
    static String post(String path, String... keyValues) {
        StringBuilder form = new StringBuilder("uid=" + login("current_user_uid") + "&token=" + login("access_token"));
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestSupport.server().port() + path)
                    .openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            String answer = new String(body.toByteArray(), StandardCharsets.UTF_8);
            assertTrue(answer, answer.contains("\"status\":1"));
            return answer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Submits an answer sheet of the paper as B6/B7 do: answers are question id, answer, ... */
    static void submitSheet(String paperId, String sort, String... answers) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < answers.length; i += 2) {
            if (i > 0) json.append(',');
            json.append("{\"cid\":\"").append(answers[i]).append("\",\"number\":\"").append(i / 2 + 1)
                    .append("\",\"answer\":\"").append(answers[i + 1]).append("\"}");
        }
        post("/Writting/sheet", "sid", paperId, "sort", sort, "answers", json.append(']').toString(), "whenTime", "00:01:00");
    }
}
