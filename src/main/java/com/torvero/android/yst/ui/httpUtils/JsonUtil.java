package com.torvero.android.yst.ui.httpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	
	public static JSONArray getJsonArray(String jsonStr) throws JSONException{
		return new JSONArray(jsonStr);
	}
	
	/**
	 * 获取json中某个key的值
	 * @param jsonStr
	 * @param key
	 * @return
	 * @throws JSONException
	 */
	public static Object getJsonValue(String jsonStr,String key) throws JSONException {
		// opt gives null for a missing key instead of throwing. Malformed JSON still throws.
		return getJSONObject(jsonStr).opt(key);
	}
	
    /**
     * 获取json对象
     * @param content
     * @return
     * @throws JSONException
     */
    public static JSONObject getJSONObject(String content) throws JSONException {
        return new JSONObject(content);
    }

    
    /**
     * 字符串转成jsonarray
     * @param content
     * @return
     * @throws JSONException
     */
    public static JSONArray getJSONArray(String content)throws JSONException{
    	return new JSONArray(content);
    }
    
    /**
     * 判断json对象是否包含某个key
     * @param json
     * @param key
     * @return
     * @throws JSONException
     */
	public static boolean hasKey(JSONObject json, String key) throws JSONException {
		// A key holding JSON null, or the text "null" in any case, counts as absent. has() is
		// checked first, so getString is only reached for present keys.
		return json.has(key) && !json.getString(key).equalsIgnoreCase("null");
	}

}
