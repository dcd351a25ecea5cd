/*
 * Formats chat timestamps as today or yesterday labels, sizes voice-message bars by their length
 * in seconds, and shows images kept in the project directory, downloading them first when absent.
 * An image goes from loadImg to downFile, then to a background thread that downloads under a
 * per-URL lock. A Handler on the calling thread then passes it to loadImgFromLocal, which decodes
 * it, optionally rounds its corners and sets it on the view. All state is static: screen width and
 * density are cached on the first getScreenWidth call, and one lock object serves every download.
 */
package com.torvero.android.yst.ui.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.torvero.yst.api.Const;
import com.torvero.yst.utils.BitDrawStreamTools;
import com.torvero.yst.utils.DateUtils;
import com.torvero.yst.utils.FileDownloadUtils;
import com.torvero.yst.utils.FileUtils;
import com.torvero.yst.utils.ImageFileUtils;
import com.torvero.yst.utils.KeyedLock;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.ScreenUtils;

import java.io.File;
import java.util.Date;

public class ChatAdapterUtil {

	private static final int CONST_ROUND_SIZE = 18;
	/**
	 * Screen density; it stays 1 until getScreenWidth first reads it, so sizes computed before
	 * that call are unscaled.
	 */
	static double scrRate = 1;
	static int scrWidth;
	/**
	 * Serializes downloads of the same URL across threads, while different URLs do not wait on
	 * each other.
	 */
	private static final KeyedLock<String> mDownloadLock = new KeyedLock<String>();

	/**
	 * 设置: ℡8:49（根据情况，今天，昨天，星期几） 取消转换日期格式 去掉月份和日期
	 */
	public static String getDateFormat(Context context, String dateString) {
		String ret = "";
		try {
			String timeString = DateUtils.formatDateTime(
					DateUtils.parseDateTime(dateString), "HH:mm");
			Date current = DateUtils.parseDate(dateString);
			// Today is built by formatting the current date and parsing it back with the same
			// parseDate used for the input, so both sides are compared in the same form. A value
			// at or after today gets the today label plus HH:mm, and one at or after
			// addDate(today, -1) gets the yesterday label. Any exception leaves the result empty.
			Date today = DateUtils.parseDate(DateUtils.formatDate(DateUtils
					.date()));
			Date yesTodayBegin = DateUtils.addDate(today, -1);
			if (current.getTime() >= today.getTime()) {
				ret = context.getResources().getString(
						ResUtils.getStringId(context, "yst_today"))
						+ timeString;
			} else if (current.getTime() >= yesTodayBegin.getTime()) {
				ret = context.getResources().getString(
						ResUtils.getStringId(context, "yst_yestoday"))
						+ timeString;
			} else {
				// Older messages pass the yst_monday resource string, followed by the already
				// formatted HH:mm text, as the format to formatDateTime.
				ret = DateUtils.formatDateTime(
						DateUtils.parseDateTime(dateString), context
								.getResources().getString(
										ResUtils.getStringId(context,
												"yst_monday"))
								+ timeString);
			}
		} catch (Exception e) {
			Lg.error(e.toString());
		}
		return ret;
	}

	public static void analyseBg_left(Context context, ChatAdapter.AdaWrap wrap,
			int sendTime) {
		// Width grows 10 px per second from a base of 60 without density scaling, so 5 s gives
		// 110. It is capped at screen width minus 160 × scrRate, for example 1080 − 480 = 600 at
		// density 3.
		int len = 60 + 10 * sendTime;
		double maxLen = getScreenWidth(context) - scrRate * 160f;
		if (len > maxLen) {
			len = (int) (getScreenWidth(context) - 160f * scrRate);
		}
		wrap.yst_iv_aud_len_left.getLayoutParams().width = len;
		wrap.txt_aud_time_left.setText(sendTime + "''");
		wrap.yst_txt_left.setText("");
	}

	public static void analyseBg_right(Context context, ChatAdapter.AdaWrap wrap,
			int sendTime) {
		// Unlike the left side, both base and step are scaled by scrRate: at density 3 and 5 s the
		// width is 180 + 150 = 330 px, then it is capped the same way.
		int len = (int) (60f * scrRate + 10f * scrRate * sendTime);
		double maxLen = getScreenWidth(context) - scrRate * 160f;
		if (len > maxLen) {
			len = (int) (getScreenWidth(context) - 160f * scrRate);
		}
		wrap.yst_iv_aud_len_right.getLayoutParams().width = len;
		wrap.txt_aud_time_right.setText(sendTime + "''");
		wrap.yst_txt_right.setText("");
	}

	/**
	 * The context is cast to Activity, so a non-Activity context throws ClassCastException on the
	 * first call. Later calls return the cached width without touching the context.
	 */
	public static int getScreenWidth(Context context) {
		if (scrWidth == 0) {
			scrWidth = ScreenUtils.getInstance((Activity) context).getWidth();
			scrRate = ScreenUtils.getInstance((Activity) context).getDensity();
		}
		return scrWidth;
	}

	public static void loadImg(final Context context, final ImageView iv,
			String picuUrl, final int cornerSize, int defResId) {
		if (picuUrl == null || picuUrl.length() == 0) {
			iv.setImageResource(defResId);
			return;
		}
		final String path = Const.getProjectPath(context) + File.separator
				+ FileUtils.getShortName(picuUrl);
		File f = new File(path);
		if (f.exists()) {
			loadImgFromLocal(context, iv, path, cornerSize);
		} else {
			try {
				// A freshly downloaded image is shown with cornerSize corners.
				downFile(context, picuUrl, null, new IDownloadListener() {
					@Override
					public void onDownloadEnd(String code) {
						loadImgFromLocal(context, iv, path, cornerSize);
					}
				});
			} catch (Exception e) {
				Lg.error(e);
			}
		}
	}

	/**
	 * 下载文件，完成后显示到图片控件并通知监听器
	 */
	public static void downFile(final Context context, final String urlFile,
			final ImageView iv, final IDownloadListener lis) {
		// Files already cached skip the download and, if a view was given, are shown at once; the
		// listener is not called in that case.
		final String saveToFile = Const.getProjectPath(context)
				+ File.separator + FileUtils.getShortName(urlFile);
		File f = new File(saveToFile);
		if (f.exists()) {
			if (iv != null)
				loadImgFromLocal(context, iv, saveToFile, CONST_ROUND_SIZE);
			return;
		}
		// The no-argument constructor binds this Handler to the calling thread's Looper, so
		// downFile must be called from a Looper thread. Both the view update and the listener then
		// run on that thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A what of 0 is success and shows the image, and 1 is any failure. The listener
				// hears both and gets the code as text, so a null code arrives as the string null.
				if (msg.what == 0) {
					if (iv != null)
						loadImgFromLocal(context, iv, saveToFile,
								CONST_ROUND_SIZE);
				}
				if (lis != null)
					lis.onDownloadEnd("" + msg.obj);
			}
		};
		new Thread() {
			@Override
			public void run() {
				try {
					mDownloadLock.lock(urlFile);
					FileDownloadUtils.doDownlad_noThread(urlFile, saveToFile,
							new FileDownloadUtils.ICallbackDownload() {
								@Override
								public void sucess(String code) {
									handler.sendMessage(handler
											.obtainMessage(0, code));
								}

								@Override
								public void failed_noFindFile(String code) {
									handler.sendMessage(handler
											.obtainMessage(1, code));
								}

								@Override
								public void failed(String code) {
									handler.sendMessage(handler
											.obtainMessage(1, code));
								}

								@Override
								public void connecting(String code) {
								}

								@Override
								public void dowloading(String code, int proc) {
								}
							});
				} catch (Exception e) {
					Lg.error(e);
					handler.sendMessage(handler.obtainMessage(1, "" + e));
				} finally {
					mDownloadLock.unlock(urlFile);
				}
			}
		}.start();
	}

	private static void loadImgFromLocal(final Context context,
			final ImageView iv, String file, final int cornerSize) {
		// Returns silently if the resolved file is missing or no view was given, which is why
		// downFile and loadImg may pass a null view.
		String filePath = FileUtils.getLocalFileName(context, file);
		File f = new File(filePath);
		if (!f.exists()) {
			return;
		}
		if (iv == null) {
			return;
		}
		Bitmap bm = ImageFileUtils.getBitmap(filePath);
		if (bm != null) {
			if (cornerSize > 0) {
				bm = BitDrawStreamTools.getInstance().toRoundCorner(bm,
						cornerSize);
			}
			iv.setImageDrawable(BitDrawStreamTools.getInstance().bitmap2Drawable(
					bm));
		}
	}

	/**
	 * 圆形图像处理
	 * 
	 * @param bitmap
	 * @return
	 */
	public static Bitmap getCroppedRoundBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// Crops the centred square of the shorter side before masking: 100×160 becomes the 100×100
		// region starting at y = 30. Square input is used as it is.
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		Bitmap paintingBoard = bitmap;
		// 裁剪
		if (h > w) {
			paintingBoard = Bitmap.createBitmap(bitmap, 0, (h - w) / 2, w, w);
		} else if (h < w) {
			paintingBoard = Bitmap.createBitmap(bitmap, (w - h) / 2, 0, h, h);
		}
		bitmap = createCircleImage(paintingBoard, Math.min(
				paintingBoard.getWidth(), paintingBoard.getHeight()));
		return bitmap;
	}

	private static Bitmap createCircleImage(Bitmap source, int min) {
		// Draws an opaque circle first, then draws the source with SRC_IN so only pixels inside
		// the circle remain. The source is drawn unscaled at the origin, and getCroppedRoundBitmap
		// passes a square whose side equals min.
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);

		Bitmap target = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);// 创建一个指定高度宽度的位图

		Canvas canvas = new Canvas(target);// 创建一块画布——使用已创建的位图
		canvas.drawCircle(min / 2, min / 2, min / 2, paint);// 在画布（位图）上画一个圆
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置XferMode，这里设置图片相交时压在上面
		canvas.drawBitmap(source, 0, 0, paint);
		return target;
	}

	public interface IDownloadListener {
		void onDownloadEnd(String code);
	}

	public static void createVideoImg(String path, String saveto_path) {
	}
}
