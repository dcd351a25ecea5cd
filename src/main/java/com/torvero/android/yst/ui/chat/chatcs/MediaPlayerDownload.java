/*
 * Plays a media url through MediaPlayerUtils, first mapping the url to a local file name. If that
 * file exists it plays at once; otherwise a background thread downloads it to that name, and a
 * Handler brings the success back to the thread that called downFile, where playback starts.
 * Download failures and progress are ignored.
 */
package com.torvero.android.yst.ui.chat.chatcs;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.torvero.yst.utils.FileDownloadUtils;
import com.torvero.yst.utils.FileUtils;
import com.torvero.yst.utils.Lg;

import java.io.File;

/**
 * 播放媒体文件，本地没有时先下载
 *
 */
public class MediaPlayerDownload {
	Context context;
	public MediaPlayerDownload(Context context){
		this.context = context;
		mPlay = new MediaPlayerUtils();
	}
	
	/**
	 * Exceptions from starting the download are only logged, so callers see no failure.
	 */
	public void play(final String url){
		String name = FileUtils.getLocalFileName(context, url);
		File file = new File(name);
		
		if(file.exists()){
			playLocal(name);
		}else{
			try {
				downFile(url);
			} catch (Exception e) {
				Lg.error(e);
			}
		}
	}
	
	
	public MediaPlayerUtils mPlay;

	private void playLocal(final String name) {
		try {
			mPlay.play(name);
		} catch (Exception e) {
			Lg.error(e);
		}
	}
	
	public boolean isPlaying(){
		return mPlay.isPlaying();
	}
	public void pause(){
		mPlay.pause();
	}
	public void resume(){
		mPlay.resume();
	}
	public void stop(){
		mPlay.stop();
	}
	
	/**
	 * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
	 * one, typically the UI thread. The download itself runs synchronously inside the new thread.
	 */
	public void downFile(final String urlFile) throws Exception{
		final String saveToFile = FileUtils.getLocalFileName(context, urlFile);
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					playLocal(saveToFile);
					break;

				default:
					break;
				}
			}
		};
		Thread thread = new Thread(){
			@Override
			public void run() {
				try {
					FileDownloadUtils.doDownlad_noThread(
						urlFile
						,saveToFile
						, new FileDownloadUtils.ICallbackDownload(){
						@Override
						public void sucess(String path) {
							// Message code 0 is the only one handled; playback uses saveToFile
							// rather than the path passed back.
							handler.sendMessage(handler.obtainMessage(0, path));
						}
						@Override
						public void failed(String path) {
						}
						@Override
						public void dowloading(String path, int loading) {
						}
						@Override
						public void connecting(String path) {
						}
						@Override
						public void failed_noFindFile(String path) {
							
						}
					});
				} catch (Exception e) {
					Lg.error(e);
				}
			}
		};
		thread.start();
	}
}
