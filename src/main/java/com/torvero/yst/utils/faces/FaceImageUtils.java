/*
 * Scans text for bracketed face names, resolves each name to a drawable resource by reflection,
 * sizes it by screen density and stores it in FaceCacheTool. The returned SpannableString holds
 * the text with no spans added.
 */
package com.torvero.yst.utils.faces;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.DisplayMetrics;

import com.torvero.yst.utils.ResUtils;

import java.lang.reflect.Field;

/**
 * 表情管理器
 */
public class FaceImageUtils {
	public static final String DRAWABLE = "drawable";

	/**
	 * Screen density, measured once; zero means not yet measured, so the first call must pass an
	 * Activity.
	 */
	private static float mDs;


	public static float calcDs(Activity context){
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mDs = dm.density;//获取屏密度--每英寸有多少个点
		return mDs;//标定分辨率--1个点
	}
	//将文本中的表情符号对应的表情图载入缓存，返回原文本
	public static SpannableString getImageFromSDCARD(Context ctx,String key) {
		SpannableString value = new SpannableString(key);
		if (mDs ==0)calcDs((Activity)ctx);

		// Trace for "a[smile]b": brackets are found at 1 and 7 and "smile" is loaded, then start
		// becomes 7 and end 8. The next search finds no "[" after 7, so the counters step to 9 and
		// the loop ends.
		int index = 0;//当前检查位置
		int start = 0;//查找[的起点
		int end = 0;//查找]的起点
		while (index < key.length()) {
			if ((key.indexOf("[", start) == -1) || (key.indexOf("]", end) == -1)) {
				start++;
				end++;
				index = end;
				continue;
			} else {
				int startIndex = key.indexOf("[", start);//查找sart之后是否存在（[
				int endIndex = key.indexOf("]", end);//查找end之后是否存在）]
				// A "]" before the next "[" is skipped by moving end up to the "[", so "]x[y]"
				// continues with end 2 and then reads "[y]".
				if (endIndex < startIndex) {
					end = startIndex;
					continue;
				}
				String faceStr =key.substring(startIndex,endIndex+1 );
				String faceName = faceStr.replace("[", "").replace("]", "");
				Drawable drawable=FaceCacheTool.getInstance().get(faceName);
				if (drawable==null){
					try {
						Class<?> mDrawableClass=ResUtils.getClassByName(ctx,DRAWABLE,faceName);
						Field field = mDrawableClass.getDeclaredField(faceName);
						int resouceId = field.getInt(mDrawableClass);
						drawable=ctx.getResources().getDrawable(resouceId);
						FaceCacheTool.getInstance().put(faceName, drawable);
						// Bounds are set only on first load; density 2 gives a 48x48 box from
						// (0,4) to (48,52). The cache holds this same object, so later lookups
						// keep these bounds.
						drawable.setBounds(0, (int)(2*mDs), (int)(24*mDs), (int)(26*mDs));
					} catch (Exception e) {
						// A name with no matching field or resource is logged and skipped, and
						// scanning goes on.
						System.out.println("ConvertFaceImage>>>表情没找到...."+faceName+","+e.toString());
					}
				}

				start = endIndex;
				end = endIndex + 1;
				index = start;
			}
		}

		return value;
	}
}
