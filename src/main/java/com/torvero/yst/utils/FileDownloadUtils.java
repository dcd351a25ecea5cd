/*
 * Downloads a URL with an Apache HttpClient GET into a local file, creating the parent folder
 * first, and reports connecting, percent progress, success or failure through ICallbackDownload.
 * The static helper runs _downlad on the caller's thread, while downLoadFile_withThread runs it on
 * a new thread and only logs exceptions. Setting mCloseForm during the read loop stops the
 * download, closes the stream and deletes the partial file. With a callback, errors go to failed;
 * without one, they are rethrown.
 */
package com.torvero.yst.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 
 * @类名称 :FileDownloadUtils
 * 
 */
public class FileDownloadUtils {

	// 当前下标
	int currentIndex;

	/**
	 * 是否中断下载
	 */
	public boolean mCloseForm = false;

	/**
	 * May be null; every callback use in _downlad is guarded.
	 */
	ICallbackDownload callback;

	public FileDownloadUtils(ICallbackDownload callback) {
		super();
		this.callback = callback;
	}

	/**
	 * 
	 * @方法名称 :doDownlad_noThread
	 * 
	 * @返回值类型:void
	 * @param urlFile
	 * @param saveToFile
	 * @param callback
	 * @throws Exception
	 * @return void
	 */
	public static void doDownlad_noThread(String urlFile, String saveToFile,
			ICallbackDownload callback) throws Exception {
		// A fresh instance is made for each call, so its mCloseForm cannot be set from outside,
		// and exceptions reach the caller only when callback is null.
		new FileDownloadUtils(callback)._downlad(urlFile, saveToFile);
	}

	/**
	 * 
	 * @方法名称 :downLoadFile_withThread
	 * 
	 * @返回值类型:void
	 * @param urlFile
	 * @param saveToFile
	 * @return void
	 */
	public void downLoadFile_withThread(final String urlFile,
			final String saveToFile) {
		new Thread() {
			public void run() {
				try {
					_downlad(urlFile, saveToFile);
				} catch (Exception e) {
					error(e);
				}
			};
		}.start();
	}

	private void _downlad(String urlFile, String saveToFile) throws Exception {

		info("server url:" + urlFile);
		info("save to file:" + saveToFile);

		// Connect timeout is 10 seconds; the socket read timeout is double that, 20 seconds.
		int timeOut = 10000;
		final HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeOut);
		HttpConnectionParams.setSoTimeout(params, timeOut * 2);

		HttpClient client = new DefaultHttpClient(params);
		FileOutputStream fos = null;
		try {

			debug("Begin Connect...");
			if (callback != null) {
				callback.connecting("开始连接");
			}

			HttpResponse response = client.execute(new HttpGet(urlFile));
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				File tempfile = new File(saveToFile);

				// 建文件夹
				final String path = getFilePathNew(saveToFile);
				// A save path with no separator gives null, so no folder is created and the file
				// is written relative to the working directory.
				if (path != null) {
					final File dir = new File(path);
					if (!dir.exists()) {
						dir.mkdirs();
					}
				}

				fos = new FileOutputStream(tempfile);
				InputStream is = response.getEntity().getContent();
				long size = response.getEntity().getContentLength();

				debug("size=" + size);

				byte[] buffer = new byte[1024];
				int offset = 0;
				int percent = 0;
				int lastPercent = 0;
				int temp0 = 0;
				// A size below zero means the server sent no length, so only end of stream (read
				// returning -1) ends the loop; with a known length, the loop also stops once the
				// byte count reaches it.
				while ((size < 0 || temp0 < size) && offset != -1) {

					// Checked once per 1 KB read. Returning skips the success callback, but the
					// finally block still shuts down the client.
					if (mCloseForm) {
						// 中止下载
						fos.close();
						// Nulling fos stops the finally block from closing the stream a second
						// time.
						fos = null;
						deleteFile(saveToFile);
						return;
					}

					offset = is.read(buffer);

					if (offset > -1) {
						fos.write(buffer, 0, offset);
						temp0 += offset;
						// Multiplying by 100L does the math in long, so byte counts above about 21
						// MB do not overflow int. Example: size 3000 with reads of 1024, 1024 and
						// 952 bytes gives 34, 68, then 100.
						percent = (int) (temp0 * 100L / size);
						// The callback fires only when the whole-number percent rises, not on
						// every read.
						if (percent > lastPercent) {
							if (callback != null) {
								callback.dowloading("下载进度", percent);
							}
							lastPercent = percent;
						}
					}
				}
				fos.flush();

				debug("Save to:" + saveToFile);

				if (callback != null) {
					callback.sucess("下载完成");
				}

			} else {
				error("__error, code:" + response.getStatusLine().getStatusCode());

				if (callback != null) {
					callback.failed_noFindFile("没找到文件");
				}
			}

		} catch (Exception e) {
			error(e);
			if (callback == null) {
				throw e;
			} else {
				callback.failed("下载失败," + e.toString());
			}
		} finally {
			// Runs on every exit, including the abort return and a rethrow, so the file stream is
			// closed and the client's connections are released.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			client.getConnectionManager().shutdown();
		}
	}

	private void deleteFile(String filePath) {
		File file = new File(filePath);
		file.delete();
	}

	/**
	 * 
	 * @功能 :获取URL中的路径
	 * @param netFileUrl
	 * @return
	 */
	public String getFilePathNew(String netFileUrl) {
		String newNetFileUrl = netFileUrl;
		// The '/' test comes first, so the File.separator branch matters only where the separator
		// differs. Example: "/sdcard/app/a.apk" gives "/sdcard/app/", and "a.apk" gives null.
		if (newNetFileUrl.indexOf("/") > -1) {
			newNetFileUrl = newNetFileUrl.substring(0,
					newNetFileUrl.lastIndexOf("/"))
					+ "/";
		} else if (newNetFileUrl.indexOf(File.separator) > -1) {
			newNetFileUrl = newNetFileUrl.substring(0,
					newNetFileUrl.lastIndexOf(File.separator))
					+ File.separator;
		} else {
			newNetFileUrl = null;
		}
		return newNetFileUrl;
	}

	/**
	 * 
	 * @功能 : 验证非空
	 * @param value
	 */
	public boolean isNotEmpty(String value) {
		// Null, the literal text "null" and whitespace-only strings all count as empty; " ab "
		// does not.
		if (value != null && !"null".equals(value) && value.trim().length() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * @功能 :是否为空
	 * @param value
	 * @return
	 */
	public boolean isEmpty(String value) {
		return !isNotEmpty(value);
	}

	protected void debug(String msg) {
		Lg.debug(msg);
	}

	protected void info(String msg) {
		Lg.info(msg);
	}

	protected void error(String msg) {
		Lg.error(msg);
	}

	protected void error(Exception e) {
		Lg.error(e);
	}

	public static interface ICallbackDownload {

		void dowloading(String info, int step);

		void sucess(String info);

		void failed_noFindFile(String info);

		void failed(String info);

		void connecting(String info);
	}

}
