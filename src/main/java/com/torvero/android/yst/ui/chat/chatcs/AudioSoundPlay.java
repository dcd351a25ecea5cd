/*
 * Plays an audio chat message and animates the speaker icon on the chat row while it plays. play
 * toggles: a call while playing stops playback, and otherwise a new MediaPlayerDownload starts
 * with the left or right animation chosen by message type. A timer thread sleeps once per second
 * of clip length and then posts to a Handler created on the calling thread. That handler stops
 * playback if the same player is still current and resets the icon. mPlay and mPlaying are
 * volatile because the timer thread reads them.
 */
package com.torvero.android.yst.ui.chat.chatcs;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.torvero.android.yst.ui.chat.adapter.ChatAdapter;
import com.torvero.yst.dao.beans.ChatMsgBean;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.xmpp.ChatProtocol;

public class AudioSoundPlay {
	
	Context context;
	public AudioSoundPlay(Context aContext) {
		this.context = aContext;
		
	}
	
	volatile MediaPlayerDownload mPlay;

	volatile boolean 		mPlaying = false;

	AnimationDrawable frameAnimation;
	
	ChatAdapter.AdaWrap adaWrap;

	/**
	 * adaWrap is replaced even when the call only stops playback.
	 */
	public void play(ChatMsgBean info, ChatAdapter.AdaWrap aAdaWrap) {
		this.adaWrap = aAdaWrap;
		if (mPlaying) {
			stop();
		} else {
			mPlaying = true;
			doPlay(info);
		}
	}

	public void stop() {
		mPlaying = false;
		if( frameAnimation != null && frameAnimation.isRunning() )
			frameAnimation.stop();
		if (mPlay != null)
			mPlay.stop();
	}

	private void doPlay(ChatMsgBean info) {
		// mPlay is replaced before the animation starts, so the timer thread set up next captures
		// this new player.
		mPlay = new MediaPlayerDownload(context);
		mPlay.play(ChatProtocol.getAudioFile(info.message));

		// 2 = 左边(对方)的消息
		if (info.type == 2) {
			play_left(info);
		} else {
			play_right(info);
		}
	}

	private void play_left( ChatMsgBean info) {
		ImageView audioView = adaWrap.yst_iv_aud_left;
		final ImageView playView = audioView;
		playView.setImageDrawable(null);
		playView.setBackgroundResource(ResUtils.getAnimId(context,"yst_chat_audio_left_xml"));

		frameAnimation = (AnimationDrawable) playView.getBackground();
		frameAnimation.start();
		setAnimaPlayCircle(playView, frameAnimation, info.soundTime,info.type);

	}

	private void play_right(final ChatMsgBean info) {
		ImageView audioView =  adaWrap.yst_iv_aud_right;
		final ImageView playView = audioView;
		playView.setImageDrawable(null);
		playView.setBackgroundResource(ResUtils.getAnimId(context,"yst_chat_audio_right_xml"));


		frameAnimation = (AnimationDrawable) playView.getBackground();

		frameAnimation.start();
		setAnimaPlayCircle(playView, frameAnimation, info.soundTime,info.type);

	}

	/**
	 * 设置动画的一个播放周期(指一次播放完需要的时间)的点击事件
	 * 
	 * @param audioView
	 *            ：播放语音的组建
	 * @param frameAnimation
	 *            : 为了获取帧动画总时间
	 */
	private void setAnimaPlayCircle(final ImageView audioView, final AnimationDrawable frameAnimation, final int times, final int type) {
		// This snapshot lets the handler and the thread tell whether a newer play has replaced
		// this one.
		final MediaPlayerDownload player = mPlay;
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// If a newer clip has started and this view already shows the current animation,
				// the view is left alone. Otherwise only the still-current player triggers stop(),
				// and the icon is reset to its static frame.
				if (player != mPlay) {
					if (audioView.getBackground() == AudioSoundPlay.this.frameAnimation) {
						return;
					}
				} else if (mPlaying) {
					stop();
				}
				if( type == 2) {
					audioView.setBackgroundResource(ResUtils.getDrawableId(context,"yst_chat_audio_left_3"));
				} else {
					audioView.setBackgroundResource(ResUtils.getDrawableId(context,"yst_chat_audio_right_3"));
				}
			};
		};/**
		 * 此线程用于处理停止播放语音的业务
		 */
		new Thread() {
			public void run() {
				try {
					int i = 0;
					// 小于秒，播放
					while (i++ < times && mPlaying && player == mPlay) {
						Thread.sleep(1000);
					}
					// handler发送处理业务的消息
					handler.sendMessage(handler.obtainMessage(0, null));
				} catch (Exception ex) {
					Lg.error(ex);
					// handler发送处理异常的消息
					handler.sendMessage(handler.obtainMessage(1, ex.toString()));
				}
			};
		}.start();

	}


}
