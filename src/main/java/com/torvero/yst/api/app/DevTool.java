/*
 * Produces one device identifier per install, caching it in a static field and storing it through
 * XmlUtils under the key IMEI so later calls and later runs reuse it. getImei builds it from the
 * IMEI and the MAC address, falling back to a GUID, while getMyCustImei goes straight to a GUID;
 * both share the cache, so whichever runs first sets the ID.
 */
package com.torvero.yst.api.app;

import android.content.Context;

import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.StringUtils;
import com.torvero.yst.utils.SysUtils;
import com.torvero.yst.utils.XmlUtils;

public class DevTool {

	private static String _imei;

	public static String getImei(Context ctx) {
		if (!StringUtils.isEmpty(_imei)) return _imei;

		String uniqueID = getFromDb(ctx);

		if (StringUtils.isEmpty(uniqueID)) {
			String imei = SysUtils.getImei(ctx);
			String mac = SysUtils.getMacAddr(ctx);

			// If there is an IMEI but no MAC, the IMEI alone is used as the ID.
			if (!StringUtils.isEmpty(imei) && !StringUtils.isEmpty(mac)) {
				// When both are present they are joined, for example IMEI 123 and MAC ab:cd give
				// 123ab:cd.
				uniqueID = imei + mac;
			} else if (StringUtils.isEmpty(imei)) {// 若android手机没插卡的话
				if (!StringUtils.isEmpty(mac)) {
					uniqueID = mac;
				} else {
					uniqueID = SysUtils.getGuid();
				}
			} else {
				uniqueID = imei;
			}
		}

		// Only a non-empty ID is cached and saved, so an empty result is computed again on the
		// next call.
		if (!StringUtils.isEmpty(uniqueID)) {
			_imei = uniqueID;
			saveToDb(ctx, uniqueID);
		}
		Lg.info("唯一id=" + uniqueID);
		return uniqueID;
	}

	public static String getMyCustImei(Context context) {
		if (!StringUtils.isEmpty(_imei)) return _imei;

		String uniqueID = getFromDb(context);

		if (StringUtils.isEmpty(uniqueID)) {
			uniqueID = SysUtils.getGuid();
		}

		if (!StringUtils.isEmpty(uniqueID)) {
			_imei = uniqueID;
			saveToDb(context, uniqueID);
		}
		Lg.info("唯一id=" + uniqueID);
		return uniqueID;
	}

	private static final String CONST_IMEI = "IMEI";

	private static String getFromDb(Context ctx) {
		return XmlUtils.getFromXml(ctx, CONST_IMEI, "");
	}

	private static void saveToDb(Context ctx, String uniqueID) {
		XmlUtils.saveToXml(ctx, CONST_IMEI, uniqueID);
	}
}
