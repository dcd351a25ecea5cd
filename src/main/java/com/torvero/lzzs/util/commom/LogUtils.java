/*
 * Passes a tag and message to one android.util.Log method picked by CURRENT_LEVEL. The level must
 * equal one of the six constants exactly; it is not a threshold, and the constants are not ordered
 * by severity. With CURRENT_LEVEL at 10, no case matches and both log methods write nothing.
 */
package com.torvero.lzzs.util.commom;

import android.util.Log;

public final class LogUtils {
	private static final int V_LEVEL = 4;
	private static final int D_LEVEL = 2;
	private static final int I_LEVEL = 1;
	private static final int W_LEVEL = 5;
	private static final int E_LEVEL = 3;
	private static final int WTF_LEVEL  = 6;
	private static int CURRENT_LEVEL = 10; 

	public static void log(String tag, String msg){
		switch (CURRENT_LEVEL) {
		case V_LEVEL:
			Log.v(tag, msg);
			break;
		case D_LEVEL:
			Log.d(tag, msg);
			break;
		case I_LEVEL:
			Log.i(tag, msg);
			break;
		case W_LEVEL:
			Log.w(tag, msg);
			break;
		case E_LEVEL:
			Log.e(tag, msg);
			break;
		case WTF_LEVEL:
			Log.wtf(tag, msg);
			break;
		default:
			break;
		}
	}

	/**
	 * Picks the level the same way as above and also passes the throwable, so its stack trace is
	 * logged with the message.
	 */
	public static void log(String tag, String msg, Throwable tr){
		switch (CURRENT_LEVEL) {
			case V_LEVEL:
				Log.v(tag, msg, tr);
				break;
			case D_LEVEL:
				Log.d(tag, msg, tr);
				break;
			case I_LEVEL:
				Log.i(tag, msg, tr);
				break;
			case W_LEVEL:
				Log.w(tag, msg, tr);
				break;
			case E_LEVEL:
				Log.e(tag, msg, tr);
				break;
			case WTF_LEVEL:
				Log.wtf(tag, msg, tr);
				break;
			default:
				break;
		}
	}
}
