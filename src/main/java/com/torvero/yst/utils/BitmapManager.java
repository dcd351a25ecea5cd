/*
 * Keeps Bitmaps in a map keyed by string, so callers can store, look up, replace and drop them,
 * and finally recycle them all in one call. After freeBmp runs, the map is null, so every method
 * returns null or false or does nothing and the instance cannot be refilled.
 */
package com.torvero.yst.utils;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 
 * @类名称 :BitmapManager
 * 
 */
public class BitmapManager {

	private HashMap<String, Bitmap> bitmapmapper = new HashMap<String, Bitmap>();

	/**
	 * 
	 * @方法名称 :getBitmap
	 * 
	 * @返回值类型:Bitmap
	 * @param key
	 * @return Bitmap
	 */
	public Bitmap getBitmap(String key) {
		if (bitmapmapper == null)
			return null;
		return key != null && bitmapmapper.containsKey(key) ? bitmapmapper
				.get(key) : null;
	}

	/**
	 * 
	 * @方法名称 :setBitmap
	 * 
	 * @返回值类型:boolean
	 * @param url
	 * @param bitmap
	 * @return boolean
	 */
	public boolean setBitmap(String url, Bitmap bitmap) {
		if (bitmapmapper == null || url == null || bitmap == null)
			return false;

		// An existing entry for the url is removed and replaced; true is returned whether the key
		// was new or already present.
		if (!bitmapmapper.containsKey(url)) {
			bitmapmapper.put(url, bitmap);
			return true;
		}

		bitmapmapper.remove(url);
		bitmapmapper.put(url, bitmap);

		return true;
	}

	/**
	 * 
	 * @方法名称 :removeBitmap
	 * 
	 * @返回值类型:boolean
	 * @param url
	 * @return boolean
	 */
	public boolean removeBitmap(String url) {
		if (bitmapmapper == null || url == null)
			return false;

		if (bitmapmapper.containsKey(url)) {
			bitmapmapper.remove(url);
			return true;
		}

		return false;
	}

	/**
	 * 回收指定key对应的图片
	 * 
	 * @param path
	 */
	public void recycleBitmapFromFile(String path) {
		Bitmap bitmap = getBitmap(path);
		// Skips bitmaps that are already recycled; a missing key gives null and nothing happens.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * 回收全部图片并释放缓存
	 */
	public void freeBmp() {
		if (bitmapmapper == null) {
			return;
		}
		debug("   size=" + bitmapmapper.size());
		for (Map.Entry<String, Bitmap> entry : bitmapmapper.entrySet()) {
			debug("_______________free:" + entry.getKey());
			recycleBitmapFromFile(entry.getKey());
		}
		// The map is cleared and then dropped, so later setBitmap calls return false instead of
		// filling it again.
		bitmapmapper.clear();
		bitmapmapper = null;
	}

	private void debug(String msg) {
		Lg.debug(msg);
	}

}
