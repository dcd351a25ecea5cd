/*
 * Defines the text formats of chat messages, sorts received bodies into kinds, and reads fields
 * out of them. Every classifier first passes isChatPro, which accepts a body only if, trimmed, it
 * starts with '{' and ends with '}'. Media and request tests then look for fixed key substrings,
 * while typed messages (invite, transfer, endSession, goods, order) are matched by a literal
 * "type" prefix. Getters parse with org.json through getJsonValue, which returns an empty string
 * instead of throwing, and getDataKey reads fields nested under a "data" object. Logging helpers
 * write only when Const.debug is set.
 */
package com.torvero.yst.xmpp;

import com.torvero.yst.api.Const;
import com.torvero.yst.utils.Lg;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatProtocol {
	// 在线
	public final static String CHAT_PRO_ONLINE = "[在线]";
	// 离线
	public final static String CHAT_PRO_OFFLINE = "[离线]";
	// 查询
	public final static String CHAT_PRO_SERVICE_SEARCH = "[查询]";
	// 图片消息格式
	public final static String CHAT_PRO_IMAGE = "{\"image\":{\"fileName\":\"%s\"}}";
	// 音频消息格式
	public final static String CHAT_PRO_AUDIO = "{\"audio\":{\"fileName\":\"%s\",\"times\": %s}}";
	// 视频消息格式
	public final static String CHAT_PRO_VIDEO = "{\"video\":{\"fileName\":\"%s\",\"imgFile\":\"%s\",\"times\": %s}}";
	// 邀请
	public final static String CHAT_PRO_INVITE = "{\"type\":\"invite\"";
	// 转接
	public final static String CHAT_PRO_TRANSFER = "{\"type\":\"transfer\"";
	// 关闭
	public final static String CHAT_PRO_ENDSESSION = "{\"type\":\"endSession\"";
	// 位置=> lat:10,lng:101
	public final static String CHAT_PRO_LOCAL = "{\"type\":\"location\",\"data\":\"lat:%s,lng:%s\"}";
	/**
	 * Position bodies use unquoted keys, for example {lat:10,lng:101}, and isMapPos recognises
	 * them only by the literal prefix in CHAT_PRO_POSITION_B.
	 */
	public final static String CHAT_PRO_POSITION = "{lat:%s,lng:%s}";
	public final static String CHAT_PRO_POSITION_B = "{lat";

	/**
	 * These request names are found anywhere inside a braced body by the isGet* tests, so a body
	 * need only mention the name, not hold it under a particular key.
	 */
	public final static String CHAT_GET_TRACK = "getTrack";
	public final static String CHAT_getLocal = "getLocation";
	public final static String CHAT_getPositionTrack = "getPositionTrack";

	public final static String CHAT_getAppTotal = "getAppTotal";

	// 发送到哪个服务
	static final public String SERVER_NEED_MSG = "{\"type\":\"bind\",\"data\":{\"sendToUser\":\"%s\",\"kind\":\"android\"}}";
	// 不需要服务
	static final public String SERVER_NO_NEED_MSG = "{\"type\":\"unbind\",\"data\":{\"sendToUser\":\"\",\"kind\":\"android\"}}";
	// 在线服务人员
	static final public String ONLINE_SERVER_USER = "online_server_user";
	// 在线离线消息
	static final public String SERVER_ONOFFMSG_USER = "onoffline_server";

	// 商品
	/**
	 * title 商品名称 image http://xxx.xxx.xx/xxx.png price 3 null url 跳转路径
	 * */
	static final public String GOODS_INFO = "\"type\":\"goods\"";

	/**
	 * <pre>
	{
	    orderid : 订单编号, 
	    title 商品名称 
	    image http : / /xxx.xxx.xx/xxx.png 
	    price 3 
	    time 订单时间 
	    url 跳转路径
	    }
	   	</pre>
	 * */
	static final public String ORDER_INFO = "\"type\":\"order\"";

	// 判断是否是约束信息
	public static boolean isChatPro(String msg) {
		if (msg == null)
			return false;
		// Only the outer characters are checked, not JSON validity: " { x } " passes, while "{a}b"
		// fails.
		return msg.trim().startsWith("{") && msg.trim().endsWith("}");
	}

	public static boolean isImgFile(String msg) {
		if (!isChatPro(msg))
			return false;
		// The absence of "type" keeps goods and order messages, which also carry an "image" field,
		// from being taken for image messages; the audio and video tests rely on the same
		// exclusion.
		return (msg.indexOf("\"image\"") != -1 && msg.indexOf("\"type\"") == -1);
	}

	public static String getImgFile(String msg) {
		if (!isImgFile(msg))
			return "";
		// {"image" : {"fileName":"2013-04-29_26-32-23.jpg"} }
		String str = getJsonValue(msg, "image");
		// optString hands the inner object back as JSON text, so it is parsed again:
		// {"image":{"fileName":"a.jpg"}} yields {"fileName":"a.jpg"} in the first step and a.jpg
		// in the second.
		return getJsonValue(str, "fileName");
	}

	public static boolean isAudioFile(String msg) {
		if (!isChatPro(msg))
			return false;
		return (msg.indexOf("\"audio\"") != -1 && msg.indexOf("\"type\"") == -1);
	}

	public static String getAudioFile(String msg) {
		if (!isAudioFile(msg))
			return "";
		// {"audio" : {"fileName":"xxx.amr",times: 1}}
		String str = getJsonValue(msg, "audio");
		return getJsonValue(str, "fileName");
	}

	public static String getAudioTimes(String msg) {
		if (!isAudioFile(msg))
			return "";
		// {"audio" : {"fileName":"xxx.amr",times: 1}}
		String str = getJsonValue(msg, "audio");
		str = getJsonValue(str, "times");
		// A missing or unparsable times falls back to "0", whereas getVideoTimes returns an empty
		// string in that case.
		if (str == null || str.length() == 0)
			str = "0";
		return str;
	}

	public static boolean isVideoFile(String msg) {
		if (!isChatPro(msg))
			return false;
		return (msg.indexOf("\"video\"") != -1 && msg.indexOf("\"type\"") == -1);
	}

	public static String getVideoFile(String msg) {
		if (!isVideoFile(msg))
			return "";
		String str = getJsonValue(msg, "video");
		// {"video" : {"fileName":"xxx.mp4","imgFile":"xyz.png","times":3 } }
		return getJsonValue(str, "fileName");
	}

	public static String getVideoTimes(String msg) {
		if (!isVideoFile(msg))
			return "";
		String str = getJsonValue(msg, "video");
		return getJsonValue(str, "times");
	}

	// 判断位置信息
	public static boolean isMapPos(String msg) {
		if (!isChatPro(msg))
			return false;
		// Unlike isChatPro, this test does not trim, so a position body with leading whitespace
		// passes isChatPro but fails here.
		return msg.startsWith(CHAT_PRO_POSITION_B);
	}

	public static String getPosLat(String msg) {
		if (!isMapPos(msg))
			return "";
		// org.json's lenient parser accepts the unquoted keys, so {lat:10,lng:101} yields "10"
		// here and "101" from getPosLng.
		return getJsonValue(msg, "lat");
	}

	public static String getPosLng(String msg) {
		if (!isMapPos(msg))
			return "";
		return getJsonValue(msg, "lng");
	}

	// 检测客户端请求接入
	public static boolean isInvite(String msg) {
		if (!isChatPro(msg))
			return false;
		// Matches only the exact opening {"type":"invite", with no space after the colon, and
		// anywhere in the body rather than only at its start.
		return msg.contains(CHAT_PRO_INVITE);
	}

	// 检测客户端请求关闭会话
	public static boolean isEndSession(String msg) {
		if (!isChatPro(msg))
			return false;
		return msg.contains(CHAT_PRO_ENDSESSION);
	}

	// 检测客户端请求转接
	public static boolean isTransfer(String msg) {
		if (!isChatPro(msg))
			return false;
		return msg.contains(CHAT_PRO_TRANSFER);
	}

	// 请求历史位置
	public static boolean isGetTrack(String msg) {
		if (!isChatPro(msg))
			return false;
		// The trimmed body begins with '{', so the name can never sit at position 0, and > 0
		// behaves as a plain contains check.
		return msg.indexOf(CHAT_GET_TRACK) > 0;
	}

	public static boolean isGetLocal(String msg) {
		if (!isChatPro(msg))
			return false;
		return msg.indexOf(CHAT_getLocal) > 0;
	}

	public static boolean isGetPositionTrack(String msg) {
		if (!isChatPro(msg))
			return false;
		return msg.indexOf(CHAT_getPositionTrack) > 0;
	}

	// 统计
	public static boolean isGetAppTotal(String msg) {
		if (!isChatPro(msg))
			return false;
		return msg.indexOf(CHAT_getAppTotal) > 0;
	}

	// 推送商品信息
	public static boolean isGoods(String msg) {
		if (!isChatPro(msg))
			return false;
		// GOODS_INFO has no braces, so "type":"goods" matches at any nesting depth, but its
		// spacing must be exact.
		return msg.indexOf(GOODS_INFO) >= 0;
	}

	public static String getGoodsTitle(String msg) {
		// Unlike the media getters, the goods and order getters do not check isGoods or isOrder
		// first; any body whose data object holds the key yields its value.
		return getDataKey(msg, "title");
	}

	/**
	 * @see ChatProtocol#GOODS_INFO
	 * */
	public static String getGoodsPrice(String msg) {
		return getDataKey(msg, "price");
	}

	public static String getGoodsImgUrl(String msg) {
		return getDataKey(msg, "image");
	}

	// 推送订单信息
	public static boolean isOrder(String msg) {
		if (!isChatPro(msg))
			return false;
		return msg.indexOf(ORDER_INFO) >= 0;
	}

	public static String getOrderId(String msg) {
		return getDataKey(msg, "orderid");
	}

	/**
	 * @see ChatProtocol#ORDER_INFO
	 * */
	public static String getOrderTitle(String msg) {
		return getDataKey(msg, "title");
	}

	public static String getOrderPrice(String msg) {
		return getDataKey(msg, "price");
	}

	public static String getOrderImgUrl(String msg) {
		return getDataKey(msg, "image");
	}

	public static String getOrderTime(String msg) {
		return getDataKey(msg, "time");
	}

	// 是否是隐藏界面的协议
	public static boolean isHideProtocol(String msg) {
		if (msg == null)
			return true;
		if (isTypeProtocol(msg)) {
			// Among typed messages, only goods, order, endSession and invite stay visible;
			// transfer and any other type, such as a bind body built from SERVER_NEED_MSG, are
			// hidden. Untyped bodies, including media and plain text, return false, and null
			// returns true.
			return !isGoods(msg) && !isOrder(msg) && !isEndSession(msg)
					&& !isInvite(msg);
		}
		return false;
	}

	// 是否有type的协议
	public static boolean isTypeProtocol(String msg) {
		// Null returns true here, although isChatPro returns false for it.
		if (msg == null)
			return true;
		return isChatPro(msg) && msg.indexOf("\"type\"") >= 0;
	}

	public static String getJsonValue(String rec, String key) {
		try {
			// Any parse failure, such as an empty string or plain text, is logged and becomes an
			// empty string, so callers test for "" rather than catching.
			JSONObject jObj = new JSONObject(rec);
			return getJsonValue(jObj, key);

		} catch (JSONException e) {
			error(e);
		}
		return "";
	}

	/**
	 * Reads msg.data.name with two parses: {"type":"goods","data":{"title":"Pen","price":3}} with
	 * name price gives "3".
	 */
	public static String getDataKey(String msg, String name) {
		String str = null, ret = "";
		try {
			str = getJsonValue(msg, "data");
		} catch (Exception e) {
			error(e);
		}
		// If data is absent, the first parse yields ""; the second parse of "" then fails inside
		// getJsonValue and also yields "".
		if (str == null)
			return ret;
		try {
			ret = getJsonValue(str, name);
		} catch (Exception e) {
			error(e);
		}
		return ret;
	}

	public static String getJsonValue(JSONObject jObj, String key) {
		// optString returns text for any value type, nested objects as JSON text, which is what
		// lets lookups be chained.
		String ret = jObj.optString(key);
		if (ret == null || ret.length() == 0) {
			// The key is searched case-insensitively in the whole JSON text, and if it appears
			// anywhere the lookup is retried with an upper-case key: key lat on {"LAT":5} gives
			// "5". A match found only in a nested object or a value also triggers the retry, which
			// then gives "".
			if (jObj.toString().toUpperCase().indexOf(key.toUpperCase()) == -1) {
				error(jObj.toString() + " >>>getJsonValue/设计错误,没找到:" + key);
			} else {
				// 键名大小写不一致时按大写再取一次
				ret = jObj.optString((key).toUpperCase());
			}
		}
		// A JSON null comes back from optString as the text "null" and is turned into an empty
		// string here.
		if ("null".equals(ret)) {
			ret = "";
		}
		return ret;
	}

	/**
	 * All four helpers write through Lg only when Const.debug is set; otherwise parse failures
	 * pass without a trace.
	 */
	protected static void debug(String msg) {
		if (Const.debug) {
			Lg.debug(msg);
		}
	}

	protected static void info(String msg) {
		if (Const.debug) {
			Lg.info(msg);
		}
	}

	protected static void error(String msg) {
		if (Const.debug) {
			Lg.error(msg);
		}
	}

	protected static void error(Exception msg) {
		if (Const.debug) {
			Lg.error(msg);
		}
	}
}
