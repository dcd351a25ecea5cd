package com.torvero.android.yst.ui.httpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 把接口的应答解析为 ResultCode. */
public interface ResultCodeParse {
    ResultCode parse(String jsonString) throws JSONException;

    ResultCode parse(JSONObject json) throws JSONException;
}
