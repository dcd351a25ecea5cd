/*
 * Runs a hold-to-talk button. Pressing starts a recording, a looping level animation and a
 * one-second counter, and dragging above the button switches the overlay to a cancel prompt.
 * Releasing stops the recording and either sends it with the counted seconds or drops it. Views
 * are looked up from the Activity by resource name in the constructor, so its layout must already
 * be set, and setAudioRecord must be called before the first press. mPlaying and playTimes are
 * written on the UI thread and read or incremented by background threads.
 */
package com.torvero.android.yst.ui.chat.chatcs;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvero.yst.api.Const;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.ToastUtils;
import com.torvero.yst.utils.audio.IAudioRecord;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecordAnimal {
	Activity context;
	TextView btn_audio_center;
	ImageView iv_audio_block;
	TextView txt_audio;
	View yst_chat_container_audio;
	ImageView iv_audio;
	ImageView yst_iv_audio_cancel;
	boolean mPlaying;
	IAudioRecord mAudioRecord;
	/**
	 * Threshold in pixels relative to the button's top: a touch Y below -50 means the finger is
	 * more than 50 px above the button, which selects cancel.
	 */
	protected static final float CONST_BOTTOM_DIFF = -50f;
	/**
	 * Static, so every instance shares one double-press guard.
	 */
	private static long lastClickTime;

	public void setAudioRecord(IAudioRecord mAudioRecord) {
		this.mAudioRecord = mAudioRecord;
	}

	public AudioRecordAnimal(Activity context) {
		this.context = context;
		initView();
	}

	private void initView() {
		iv_audio = (ImageView) findViewById(getId("iv_audio"));
		yst_iv_audio_cancel = (ImageView) findViewById(getId("iv_audio_cancel"));
		yst_chat_container_audio = findViewById(getId("yst_chat_container_audio"));
		iv_audio_block = (ImageView) findViewById(getId("iv_audio_block"));
		txt_audio = (TextView) findViewById(getId("txt_audio"));
		btn_audio_center = (TextView) findViewById(getId("btn_audio_center"));
		yst_chat_container_audio
				.setVisibility(android.view.View.GONE);
		setStatusTxt(0);
		btn_audio_center.setOnTouchListener(touchLisntener);
	}

	public int getId(String name) {
		return ResUtils.getId(context, name);
	}

	private android.view.View findViewById(int id) {
		return context.findViewById(id);
	}

	/**
	 * 状态： 0：提示：按住录制 1：提示：手指上滑撤销 2：提示：松开手指取消
	 * 
	 * @param s
	 */
	public void setStatusTxt(int s) {
		mShowAction.setDuration(700);
		mHiddenAction.setDuration(700);
		if (s == 0) {
			// 放开，结束
			if (yst_chat_container_audio.getVisibility() == View.VISIBLE) {
				// Hiding is posted to the main Looper, and only while the overlay is visible, so
				// repeated status 0 calls do nothing.
				Handler main = new Handler(context.getMainLooper());
				main.post(new Runnable() {
					@Override
					public void run() {
						try {
							yst_chat_container_audio
									.startAnimation(mHiddenAction);
							yst_chat_container_audio
									.setVisibility(View.GONE);
							iv_audio_block
									.setBackgroundResource(getDrawable("yst_chat_iv_audio_1"));
							btn_audio_center.setText("按住 说话");
						} catch (Exception e) {
						}
					}
				});
			}

		} else if (s == 1) {
			if (yst_chat_container_audio.getVisibility() == View.GONE) {
				yst_chat_container_audio.startAnimation(mShowAction);
				yst_chat_container_audio
						.setVisibility(View.VISIBLE);
				// Alpha 200 of 255 leaves the overlay partly transparent; it is set only when the
				// overlay is being shown.
				yst_chat_container_audio.getBackground().setAlpha(200);
			}

			// 上滑取消发送
			iv_audio_block.setVisibility(View.VISIBLE);
			iv_audio.setVisibility(View.VISIBLE);
			yst_iv_audio_cancel.setVisibility(View.GONE);
			txt_audio.setBackgroundDrawable(null);
			txt_audio.setText("手指上滑，取消发送");
			btn_audio_center.setText("松开 结束");
		} else if (s == 2) {
			if (yst_chat_container_audio
					.getVisibility() == View.GONE) {
				yst_chat_container_audio.startAnimation(mShowAction);
				yst_chat_container_audio
						.setVisibility(View.VISIBLE);
			}
			iv_audio_block.setVisibility(View.GONE);
			iv_audio.setVisibility(View.GONE);
			yst_iv_audio_cancel.setVisibility(View.VISIBLE);
			txt_audio.setBackgroundResource(ResUtils.getColorId(context,
					"yst_Maroon"));
			txt_audio.setText("松开手指，取消发送");
			btn_audio_center.setText("松开手指，取消发送");
		}
	}

	private int getDrawable(String name) {
		return ResUtils.getDrawableId(context, name);
	}

	public interface AudioAnimalCallback {
		void onSucess();

		void onFailed();
	}

	protected void startRec() {
		try {
			// Without a recorder the method returns before setting mPlaying, so no animation or
			// timer starts.
			if (mAudioRecord != null) {
				mAudioRecord.setAudiFile(getAudioFile());
				mAudioRecord.beginRecord();
			} else {
				Lg.error("mAudioRecord is null");
				return;
			}
			mPlaying = true;
			setStatusTxt(1);
			playAudioAnimal();
			playTimes();
		} catch (Exception e) {
			error(e);
			showMsg("文件缺失，请联系程序猿哥哥");
		}
	}

	/**
	 * Each recording gets a new file in the project directory, named by the current millisecond.
	 */
	private File getAudioFile() {
		return new File(Const.getProjectPath(context)
				+ File.separator,
				System.currentTimeMillis()
						+ ".mp3");
	}

	private void stopRec(final boolean isCancle) {
		try {
			// This Handler binds to the calling UI thread, so stopAndReturn runs there after the
			// background thread has reattached the touch listener.
			final Handler myHand = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (isCancle) {
						stopAndReturn(false);
					} else {
						stopAndReturn(true);
					}
				}
			};
			new Thread() {
				@Override
				public void run() {
					try {
						btn_audio_center
								.setOnTouchListener(touchLisntener);
					} catch (Exception ex) {
					}
					myHand.sendMessage(myHand.obtainMessage(0, null));
				}
			}.start();
		} catch (Exception e) {
		}
	}

	/**
	 * 是否为1.5秒内的重复点击
	 * 
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		long ret = 0l;
		long time = System.currentTimeMillis();
		ret = time - lastClickTime;
		// Presses at 0, 1000 and 2000 ms return false, true and false. A rejected press does not
		// update lastClickTime, so the window counts from the last accepted press.
		if (0l < ret && ret < 1500l) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	protected void stopAndReturn(boolean needSend) {
		try {
			// The timer is stopped before the count is read, so playTimes no longer changes. A
			// missing recorder returns before anything is stopped or sent.
			cancelTimer();
			context.overridePendingTransition(ResUtils.getAnimId(context, "yst_audio_in"),
					ResUtils.getAnimId(context, "yst_audio_out"));
			if (mAudioRecord != null) {
				mAudioRecord.stopRecord();
			} else {
				return;
			}
			if (needSend) {
				// The timer's first tick fires at once, so playTimes counts ticks, not completed
				// seconds. A value below 2 shows a toast and nothing is sent.
				if (playTimes < 2) {
					showMsg("说话时间太短");
					return;
				} else {
					Lg.error("onsend:" + playTimes);
					mAudioRecord.onSend(playTimes);
					// Only a successful send clears these references; a cancelled or too-short
					// recording keeps them until the next playTimes call cancels the old timer.
					timer = null;
					task = null;
				}
			} else {
				this.debug("取消发送.");
			}
		} catch (Exception e) {
		}
	}

	private void showMsg(String msg) {
		ToastUtils.show(context, msg);
	}

	View.OnTouchListener touchLisntener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (isFastDoubleClick()) {
					return false;
				}
				try {
					startRec();
				} catch (Exception e) {
					ToastUtils.show(context,
							"文件缺失，请联系程序猿哥哥");
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (event.getY() < CONST_BOTTOM_DIFF) {
					setStatusTxt(2);
				} else {
					setStatusTxt(1);
				}
				break;
			case MotionEvent.ACTION_UP:
				mPlaying = false;
				setStatusTxt(0);
				// At release, the same Y test as ACTION_MOVE decides whether the recording is
				// cancelled.
				stopRec(event.getY() < CONST_BOTTOM_DIFF ? true : false);
				break;
			}
			return true;
		}

	};

	private int playNum = 0;
	private int playTimes = 0;

	Timer timer;
	TimerTask task;

	public void playAudioAnimal() {
		final Handler handler_ani = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Frames cycle every five ticks: playNum 1 to 4 picks frames 1 to 4, and multiples
				// of 5 pick frame 5. At 200 ms per tick one cycle lasts one second.
				int t = playNum % 5;
				if (t == 1) {
					iv_audio_block
							.setBackgroundResource(getDrawable("yst_chat_iv_audio_1"));
				} else if (t == 2) {
					iv_audio_block
							.setBackgroundResource(getDrawable("yst_chat_iv_audio_2"));
				} else if (t == 3) {
					iv_audio_block
							.setBackgroundResource(getDrawable("yst_chat_iv_audio_3"));
				} else if (t == 4) {
					iv_audio_block
							.setBackgroundResource(getDrawable("yst_chat_iv_audio_4"));
				} else if (t == 0) {
					iv_audio_block
							.setBackgroundResource(getDrawable("yst_chat_iv_audio_5"));
				} else {
					iv_audio_block
							.setBackgroundResource(getDrawable("ys t_chat_iv_audio_1"));
				}
			}
		};

		new Thread() {
			public void run() {
				try {
					// Waits 800 ms before the first frame, then ticks every 200 ms until ACTION_UP
					// clears mPlaying.
					Thread.sleep(800);
				} catch (InterruptedException e) {
				}
				playNum = 0;
				while (mPlaying) {
					playNum++;
					handler_ani.sendMessage(handler_ani.obtainMessage(0,
							playNum + ""));
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
					}
				}
			}
		}.start();
	}

	/**
	 * Slides in from one own height below to its place, and mHiddenAction slides out by the same
	 * distance; setStatusTxt sets both to 700 ms.
	 */
	TranslateAnimation mShowAction = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
	TranslateAnimation mHiddenAction = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
	static final int MAX_MINUTE = 60;

	public void playTimes() {
		playTimes = 0;
		cancelTimer();
		timer = new Timer();
		// The task increments playTimes on the Timer's thread. With no initial delay, a 1.5 s hold
		// gets ticks at 0 and 1000 ms, so playTimes is 2 and the recording is sent.
		task = new TimerTask() {
			public void run() {
				playTimes++;
			}
		};
		// 每隔1000ms执行一次task
		timer.schedule(task, 0, 1000);
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	protected void debug(String msg) {
		Lg.debug(msg);
	}

	protected void error(Exception e) {
		Lg.error(e);
	}

}
