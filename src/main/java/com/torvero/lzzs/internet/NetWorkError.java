package com.torvero.lzzs.internet;

import org.json.JSONObject;

/**
 * Receives, on the main thread, any other outcome: the root "msg" and the whole answer, or
 * "网络连接失败" and null when no readable answer came back.
 */
public interface NetWorkError {
    void netWork(String path, String msg, JSONObject json);
}
