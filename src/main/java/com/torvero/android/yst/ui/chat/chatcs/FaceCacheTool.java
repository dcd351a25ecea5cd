/*
 * Keeps drawables in an in-memory LRU cache keyed by string, shared process-wide through a lazily
 * created singleton. The size budget is one eighth of the maximum heap in bytes, and each entry is
 * charged its bitmap's row bytes times its height. Least recently used entries are evicted once
 * the total passes the budget. For example, a 256 MB heap allows 32 MB, and a 100x100 ARGB_8888
 * bitmap costs 400 x 100 = 40000 bytes.
 */
package com.torvero.android.yst.ui.chat.chatcs;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

public class FaceCacheTool {

	private static volatile FaceCacheTool instance;

	private FaceCacheTool() {
		init();
	}

	/**
	 * Double-checked locking on a volatile field creates the instance at most once even when
	 * threads race.
	 */
	public static FaceCacheTool getInstance() {
		if (instance == null) {
			synchronized (FaceCacheTool.class) {
				if (instance == null) {
					instance = new FaceCacheTool();
				}
			}
		}
		return instance;

	}

	// 在内存中开辟缓存空间
	LruCache<String, Drawable> mMemoryCache;

	/**
	 * 初始化
	 */
	private void init() {
		// 获取最大的运行内存
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// 拿到缓存的内存大小
		int cacheSize = maxMemory / 8;
		mMemoryCache = new LruCache<String, Drawable>(cacheSize) {
			@Override
			protected int sizeOf(String key, Drawable drawable) {
				// Every cached value must be a BitmapDrawable; any other Drawable makes this cast
				// throw when it is put.
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public void put(String aKey, Drawable aValue) {
		mMemoryCache.put(aKey, aValue);
	}

	public Drawable get(String aKey) {
		return mMemoryCache.get(aKey);
	}

	
	/**
	 * The check goes through get, so it also marks the entry as recently used.
	 */
	public boolean exists(String aKey) {
		 return mMemoryCache.get(aKey) != null ;
	}

}
