/*
 * Queues a Wi-Fi-only download through Android's system DownloadManager, saving it as a fixed file
 * name under the public Downloads folder in a subfolder named after the app's package.
 */
package com.torvero.lzzs.down;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class DownLoadUtils {
	
	/**
	 * Both fields are static and replaced on every call, so they only ever hold the most recent
	 * service and request.
	 */
	private static DownloadManager manager;
	private static DownloadManager.Request requestApk;
	
	@SuppressLint("NewApi")
	public static void downLoadApk(Context context,String url){
		// enqueue's returned download id is not kept, so callers cannot query or cancel the
		// download through this class.
		Uri uri = Uri.parse(url);
		
		//1、创建DownLoadManager系统服务对象
		manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		//2、创建Request对象
		requestApk = new DownloadManager.Request(uri);
		//3、配置Request对象
		//指定允许下载的网络类型
		requestApk.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
		 //设置下载文件的目的地以及文件名
		requestApk.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, context.getPackageName()+"/apk/mbazhitongche.apk");
		//设置下载在系统下载UI中可见
		requestApk.setVisibleInDownloadsUi(true);
		//允许媒体扫描器扫描下载的文件
		requestApk.allowScanningByMediaScanner();
		//设置通知标题
		requestApk.setTitle("MBA直通车更新下载");
		//设置通知中的说明
		requestApk.setDescription("MBA直通车更新下载");
		//4、根据Request作为参数，执行enqueue()方法，该方法是异步
		manager.enqueue(requestApk);
		
	}
	
	
	
}
