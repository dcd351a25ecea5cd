/*
 * Holds a shared parser that turns a server reply's JSON into a ResultCode by checking the RESULT
 * and ERROR keys. JsonUtil.hasKey treats a value of "null" as absent.
 */
package com.torvero.android.yst.ui.httpUtils;

import android.annotation.SuppressLint;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class HttpHelper {
	
	public static final ResultCodeParse PARSE = new ResultCodeParse() {
		@Override
		public ResultCode parse(String jsonString) throws JSONException {
			return parse(new JSONObject(jsonString));
		}

		@Override
		public ResultCode parse(JSONObject json) throws JSONException {
			ResultCode result = new ResultCode();
			if (JsonUtil.hasKey(json,"RESULT")) {
				String RESULT = json.getString("RESULT");
				if (RESULT != null && RESULT.length() > 0) {
					result.setSucess(true);
					result.setMsg(RESULT);
				}
			}
			// ERROR is read after RESULT, so it wins: {"RESULT":"ok","ERROR":"bad"} gives failure
			// with "bad". An empty ERROR marks success and keeps any RESULT message.
			if (JsonUtil.hasKey(json,"ERROR")) {
				String ERROR = json.getString("ERROR");
				if (ERROR != null && ERROR.length() > 0) {
					result.setSucess(false);
					result.setMsg(ERROR);
				}else{
					result.setSucess(true);
				}
			}
			return result;
		}
	};
}
