package com.torvero.lzzs.util.commom;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON text to beans with Gson; JSON keys match the beans' field names. Bad input is logged, never
 * thrown.
 */
public class ParseUtils {
    private static final String TAG = "ParseUtils";
    private static final Gson gson = new Gson();

    /**
     * null for empty, "null" or unparsable text.
     */
    public static <T> T parseJsonObject(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            Log.e(TAG, "parseJsonObject " + clazz.getSimpleName() + ": " + json, e);
            return null;
        }
    }

    /**
     * Always a list: empty for empty, "null", non-array or unparsable text.
     */
    public static <T> List<T> parseJsonArray(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().length() == 0) return list;
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonArray()) return list;
            for (JsonElement element : root.getAsJsonArray()) {
                list.add(gson.fromJson(element, clazz));
            }
        } catch (JsonParseException e) {
            Log.e(TAG, "parseJsonArray " + clazz.getSimpleName() + ": " + json, e);
            list.clear();
        }
        return list;
    }
}
