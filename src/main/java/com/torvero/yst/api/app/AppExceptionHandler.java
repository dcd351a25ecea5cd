/*
 * Installs itself as the process-wide default uncaught-exception handler: each crash is written as
 * a report file in the app's files directory, and stored reports are sent through LogPost. init
 * must run first, because it stores the Context and the previous default handler in static fields
 * that every other path reads. At init, if any network is connected, leftover .cr files are posted
 * on background threads and deleted afterwards. On a crash, version and Build details plus the
 * stack traces are appended to one shared StringBuilder and written to crash-<millis>.cr, and the
 * exception then goes to the previous handler.
 */
package com.torvero.yst.api.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.torvero.yst.utils.LogPost;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.TreeSet;

public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CrashHandler";

	// 用来存储设备信息和异常信息
	private StringBuilder mDeviceCrashInfo = new StringBuilder();
	private static final String VERSION_NAME = "versionName";
	private static final String VERSION_CODE = "versionCode";
	private static final String STACK_TRACE = "STACK_TRACE";
	// 错误报告文件的扩展名
	private static final String CRASH_REPORTER_EXTENSION = ".cr";

	/**
	 * Gates all output from debug and error; while false, both print nothing.
	 */
	public static boolean DEBUG = false;

	// 定义 CrashHandler 实例
	private static AppExceptionHandler INSTANCE;

	// 程序的 Context 对象
	private static Context mContext;

	// 系统默认的 UncaughtException 处理类
	private static Thread.UncaughtExceptionHandler mDefaultHandler;

	/** 保证只有一个 CrashHandler 实例 */
	private AppExceptionHandler() {

	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static AppExceptionHandler getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new AppExceptionHandler();
		}
		return INSTANCE;
	}

	/**
	 * 初始化,注册 Context 对象, 获取系统默认的 UncaughtException 处理器, 设置该 CrashHandler
	 * 为程序的默认处理器
	 * 
	 * @param ctx
	 */
	public static void init(Context ctx) {
		if (INSTANCE == null) {
			INSTANCE = new AppExceptionHandler();
		}
		mContext = ctx;
		// The previous handler is captured before it is replaced, so uncaughtException can still
		// pass the crash on to it.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(INSTANCE);

		// Reports are sent only here, at startup, so crashes saved during this run wait for the
		// next init call.
		INSTANCE.sendPreviousReportsToServer();

	}

	/**
	 * @param t
	 *            the thread
	 * @param e
	 *            the exception
	 */
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// The report is written to disk before delegating, because the previous handler may end
		// the process.
		doHandleException(e);

		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(t, e);
		} else {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e1) {
				error(e1);
			}
			e.printStackTrace();
			error(e);
			if (mDefaultHandler != null) {
				mDefaultHandler.uncaughtException(t, e);
			}
		}
	}

	private void doHandleException(Throwable ex) {
		if (ex == null) {
			return;
		}
		// 收集设备信息
		collectCrashDeviceInfo(mContext);
		// 保存错误报告文件
		saveCrashInfoToFile(ex);
	}

	private void sendPreviousReportsToServer() {
		if (isNetworkAvailable(mContext)) {
			sendCrashReportsToServer(mContext);
		}
	}

	/** 启动指定包名的应用 */
	public boolean openApk(Context ctx, String packageName) {
		try {
			ctx.startActivity(ctx.getPackageManager().getLaunchIntentForPackage(packageName));
			return true;
		} catch (Exception e) {
			debug("启动失败:" + packageName);
			return false;
		}
	}

	/**
	 * 把错误报告发送给服务器,包含新产生的和以前没发送的.
	 * 
	 * @param ctx
	 */
	private void sendCrashReportsToServer(Context ctx) {
		String[] crFiles = getCrashReportFiles(ctx);
		if (crFiles != null && crFiles.length > 0) {
			// TreeSet orders the names as strings and drops duplicates, so names whose timestamps
			// have the same digit count are sent oldest first; for example, crash-1000.cr comes
			// before crash-2000.cr.
			TreeSet<String> sortedFiles = new TreeSet<String>();
			sortedFiles.addAll(Arrays.asList(crFiles));

			debug("发送错误报告>>>" + sortedFiles.size());
			for (String fileName : sortedFiles) {
				// list() returns bare names, so each one is resolved against the same files
				// directory.
				File cr = new File(ctx.getFilesDir(), fileName);
				postReport(cr);
			}
		}
	}

	private void postReport(final File f) {
		debug(f.getAbsolutePath());

		// Each report gets its own thread, so the uploads run in parallel and init does not wait
		// for them.
		new Thread() {
			public void run() {
				// 发送错误报告到服务器
				if (postBody(f)) {
					// 删除已发送的报告
					try {
						Thread.sleep(3000);
					} catch (Exception e) {}
					// The file is deleted only when postBody returned true; otherwise it stays for
					// the next startup.
					f.delete();
				}
			};
		}.start();
	}

	protected boolean postBody(File f) {
		String body = getFileTxt(f);
		// The message is the package name, a fixed suffix and the report body, posted under the
		// tag exception; true is returned whatever happens to the post.
		LogPost.postMsg(mContext, "exception", getApkInfo() + ",5.0.0"+ "-->>" + body);
		return true;
	}

	private String getFileTxt(File f) {
		try {
			// A read error becomes the report body instead of failing, so an unreadable file is
			// still posted and then deleted.
			return readFileByLinesEx(f.getAbsolutePath(), "utf-8");
		} catch (Exception e) {
			return e.toString();
		}
	}

	private String getApkInfo() {
		return mContext.getPackageName();
	}

	/**
	 * 获取错误报告文件名
	 * 
	 * @param ctx
	 * @return
	 */
	private String[] getCrashReportFiles(Context ctx) {
		File filesDir = ctx.getFilesDir();
		FilenameFilter filter = new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(CRASH_REPORTER_EXTENSION);
			}
		};
		// list returns null when the directory cannot be read, and the caller checks for that.
		return filesDir.list(filter);
	}

	/**
	 * 保存错误信息到文件中
	 * 
	 * @param ex
	 * @return 返回文件名称, 便于将文件传送到服务器
	 */
	private String saveCrashInfoToFile(Throwable ex) {
		StringWriter info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		// Walks the cause chain until getCause returns null, appending each cause's own trace.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		String result = info.toString();
		printWriter.close();
		mDeviceCrashInfo.append(result + "\r\n");

		long timestamp = System.currentTimeMillis();

		// The millisecond timestamp gives crashes in different milliseconds distinct names, and
		// the .cr suffix is what getCrashReportFiles filters on.
		String fileName = mContext.getFilesDir() + "/" + "crash-" + timestamp + CRASH_REPORTER_EXTENSION;
		try {
			// A write failure is swallowed so the crash still reaches the previous handler; the
			// returned name may then point to no file.
			saveToFile(fileName, mDeviceCrashInfo.toString());
			debug("save to:" + fileName);
		} catch (Exception e) {
			debug("_________failed save to:" + fileName);
		}
		return fileName;
	}

	public static void saveToFile(String filename, String txt) throws Exception {
		saveToFile(filename, txt, false, "utf-8");
	}

	/**
	 * With isAppend false an existing file is truncated; the stream is closed in finally even when
	 * the write throws, and a close failure is only printed.
	 */
	public static void saveToFile(String filename, String txt, boolean isAppend, String encode) throws Exception {
		FileOutputStream fos = null;
		try {
			File fileTxt = new File(filename);
			fos = new FileOutputStream(fileTxt, isAppend);
			fos.write(txt.getBytes(encode));
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static String readFileByLinesEx(String fileName, String encode) throws Exception {
		StringBuilder sb = new StringBuilder();
		FileInputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			is = new FileInputStream(fileName);
			isr = new InputStreamReader(is, encode);
			br = new BufferedReader(isr);
			String tempString = null;
			while ((tempString = br.readLine()) != null) {
				// Every line, the last included, gets CRLF, so a file with no trailing newline
				// gains one.
				sb.append(tempString).append("\r\n");
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e1) {}
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e1) {}
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e1) {}
			}
		}
		return sb.toString();
	}

	/**
	 * 收集程序崩溃的设备信息
	 * 
	 * @param ctx
	 *            Context
	 */
	public void collectCrashDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			// If the package is not found, the version lines are left out but the Build fields
			// below are still recorded.
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				mDeviceCrashInfo.append(VERSION_NAME + "=" + (pi.versionName == null ? "not set" : pi.versionName) + "\r\n");
				mDeviceCrashInfo.append(VERSION_CODE + "=" + pi.versionCode + "\r\n");
			}
		} catch (PackageManager.NameNotFoundException e) {
			error(e);
		}
		// Reflection over Build's declared fields records their values without listing them by
		// hand; get(null) reads static fields, and any field that cannot be read is skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				mDeviceCrashInfo.append(field.getName() + "=" + field.get(null) + "\r\n");
			} catch (Exception e) {
				error(e);
			}
		}
	}

	/**
	 * check network connection
	 * 
	 * @return
	 */
	private boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			// Returns true as soon as any listed network reports connected; an empty array gives
			// false.
			NetworkInfo[] netinfo = cm.getAllNetworkInfo();
			if (netinfo == null) {
				return false;
			}
			for (int i = 0; i < netinfo.length; i++) {
				if (netinfo[i].isConnected()) {
					return true;
				}
			}
		}
		return false;
	}

	// ---------------------------------------------------------------------
	private void debug(String msg) {
		if (DEBUG) System.out.println(msg);
	}

	private void error(Exception e) {
		if (!DEBUG) return;
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));

		debug(sw.toString());
	}

	private void error(Throwable e) {
		if (!DEBUG) return;
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));

		debug(sw.toString());
	}

}
