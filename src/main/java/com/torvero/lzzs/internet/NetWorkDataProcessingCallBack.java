package com.torvero.lzzs.internet;

import org.json.JSONObject;

/**
 * Receives, on the main thread, an answer whose root "status" is 1. path is the path the request
 * was made with, unchanged.
 */
public interface NetWorkDataProcessingCallBack {
    void processingData(JSONObject json, String path, boolean flag);
}
