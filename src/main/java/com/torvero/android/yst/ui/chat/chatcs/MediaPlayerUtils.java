/*
 * Wraps one MediaPlayer with a status field so that repeated play calls toggle playback. mStatus
 * is set by play, pause, resume and stop, and by the completion and error listeners. That status,
 * not the name argument, decides whether play starts a new source.
 */
package com.torvero.android.yst.ui.chat.chatcs;

import android.media.MediaPlayer;

import com.torvero.yst.utils.Lg;

public class MediaPlayerUtils {
	private static final int STATUS_STOP = 0;
	private static final int STATUS_PLAYING =1;
	private static final int STATUS_ERROR =2;
	private static final int STATUS_PAUSE =3;
	
	private int mStatus = STATUS_STOP;
	private MediaPlayer mPlayer = null;
	
	public MediaPlayerUtils(){
		mPlayer = new MediaPlayer();
	}

	/**
	 * While playing, a call pauses; while paused, it resumes; in both cases name is ignored. Only
	 * in stop or error state is the player reset and loaded with name, prepared synchronously, and
	 * started.
	 */
	public void play(String name) throws Exception {
		if(mStatus==STATUS_PLAYING){
			pause();
		}else if(mStatus==STATUS_PAUSE) {
			resume();
		} else {
			Lg.debug("playing..." + name);
			// 播放结束、停止或出错后须先重置，才能重新设置数据源
			mPlayer.reset();
			mPlayer.setDataSource(name);
			mPlayer.prepare();
			mPlayer.start();
			mStatus = STATUS_PLAYING;
		}
		// The listeners are reinstalled on every call, including toggles.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Lg.debug("  --play end--");
				mStatus = STATUS_STOP;
			}
		});
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Lg.debug("_____play error!!!!!");
				mStatus = STATUS_ERROR;
				return false;
			}
		});
	}
	
	public boolean isPlaying(){
		return mPlayer.isPlaying();
	}

	public void stop() {
		if (mPlayer != null) {
			// Also stops from the paused state, where isPlaying is false.
			if(mPlayer.isPlaying() || mStatus == STATUS_PAUSE){
				mPlayer.stop();
				Lg.debug("stop.");
				mStatus = STATUS_STOP;
			}
		}
	}
	public void pause() {
		if (mPlayer != null) {
			if(mPlayer.isPlaying()){
				mPlayer.pause();
				mStatus = STATUS_PAUSE;
				Lg.debug("pause.");
			}
		}
	}
	public void resume() {
		if (mPlayer != null) {
			mPlayer.start();
			mStatus = STATUS_PLAYING;
			Lg.debug("resume.");
		}
	}
}
