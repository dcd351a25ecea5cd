/*
 * Mutable static HTTP settings: a cookie switch, off by default, and three timeouts of 30000 each.
 */
package com.torvero.android.yst.ui.httpUtils;

public class HttpConfig {   
	public static boolean ISOPENCOOKIE = false;
	public static int TIMEOUT_DOWNLOAD = 30000;
	public static int TIMEOUT_UPLOADFILE = 30000;
	public static int TIMEOUT_HTTP = 30000;
}
