/*
 * Keeps face drawables in one process-wide LRU memory cache keyed by face name, created lazily
 * through double-checked locking on a volatile instance.
 */
package com.torvero.yst.utils.faces;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

/**
 * 表情缓存
 */
public class FaceCacheTool{
	LruCache<String, Drawable> mMemoryCache;
	private static volatile FaceCacheTool instance;
	private FaceCacheTool(){
		init();
	}
	public static FaceCacheTool getInstance(){
		if (instance==null){
			synchronized(FaceCacheTool.class){
				if (instance==null){
					instance=new FaceCacheTool();
				}
			}
		}
		return instance;
	}
	private void init(){
		
		 final int maxMemory = (int) Runtime.getRuntime().maxMemory();
		 // The budget is one eighth of the heap limit in bytes, so a 64 MB limit gives about 8 MB.
		 final int cacheSize = maxMemory / 8;
		 mMemoryCache=new LruCache<String, Drawable>(cacheSize){
			 @Override
				protected int sizeOf(String key, Drawable value) {
		        @SuppressWarnings("deprecation")
				Bitmap bitmap = ((BitmapDrawable) value).getBitmap();
		       return bitmap.getRowBytes() * bitmap.getHeight();
		    }
		 };
	}
	public void put(String key, Drawable drawable) {
		mMemoryCache.put(key, drawable);
	}

	public Drawable get(String key) {
		return mMemoryCache.get(key);
	}
	public boolean exists(String key){
		return mMemoryCache.get(key)!=null;
	}
}
