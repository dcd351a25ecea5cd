package com.torvero.lzzs.internet;

import org.junit.rules.TestRule;
import org.junit.Rule;
import com.torvero.lzzs.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static com.torvero.lzzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules every screen relies on: status 1 → success with the path; else fail with msg and the JSON; no server → fail, "网络连接失败", null. */
@RunWith(RobolectricTestRunner.class)
public class InternetTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    private final String[] got = new String[3];
    private JSONObject json;
    private final NetWorkDataProcessingCallBack ok = (j, path, flag) -> {
        got[0] = "ok";
        got[1] = path;
        json = j;
    };
    private final NetWorkError err = (path, msg, j) -> {
        got[0] = "fail";
        got[1] = path;
        got[2] = msg;
        json = j;
    };

    private void call(String path, Map<String, String> params) {
        got[0] = null;
        Internet.post(path, params, ok, err);
        waitFor(() -> got[0] != null);
    }

    @Test
    public void answersByStatus() throws Exception {
        TestSupport.server();
        call("/AppVersion/version", null);
        assertEquals("ok", got[0]);
        assertEquals("/AppVersion/version", got[1]);
        assertEquals(TestSupport.store().version.version, json.getJSONObject("data").getString("version"));

        Map<String, String> params = new HashMap<>();
        params.put("phone", "13800000000");
        params.put("password", "wrong-password");
        call("/Member/login", params);
        assertEquals("fail", got[0]);
        assertEquals("/Member/login", got[1]);
        assertEquals(json.getString("msg"), got[2]);
        assertTrue(json.getInt("status") != 1);
    }

    @Test
    public void unreachableServerFailsWithTheNetworkMessage() {
        TestSupport.stopServer();
        call("/AppVersion/version", null);
        assertEquals("fail", got[0]);
        assertEquals("网络连接失败", got[2]);
        assertNull(json);
    }
}
