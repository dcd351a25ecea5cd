/*
 * Records audio to an MP3 file on a background thread and reports the result to an AudioCallback
 * on the main thread. setAudiFile must be called first, because the worker thread and onSend both
 * read the file it stores. beginRecord clears the stop flag and starts a worker thread. That
 * worker creates and starts the recorder under lock1, then posts message 0 to a main-looper
 * Handler, or message 1 if an exception is thrown. stopRecord sets the flag and stops the recorder
 * under the same lock. onSend then checks the file size to choose between onSucess and onFailed.
 */
package com.torvero.yst.utils.audio;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.Toast;

import com.kubility.demo.MP3Recorder;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ToastUtils;

import java.io.File;

/**
 * 录音工具类
 */
public class AudioRecordUtils implements IAudioRecord {

    /**
     * Threshold in bytes: 1.1 * 1024 = 1126.4, so a 1126-byte file counts as too small in onSend
     * and a 1127-byte file passes.
     */
    public static final double FILE_MIN_CAPACITY_BT = 1.1 * 1024;
    /**
     * Static, so every instance shares this one lock; it keeps the worker's create-and-start step
     * and stopRecord from running at the same time.
     */
    public static final Object lock1 = new Object();
    String mFileName;
    MP3Recorder mRecorder;
    /**
     * Set by stopRecord and cleared by beginRecord; volatile because the worker thread reads it.
     */
    volatile boolean mStopRequested;
    File mf_FileName;
    Context context;
    AudioCallback mAudioCallback;

    public AudioRecordUtils(Activity context, AudioCallback mAudioCallback) {
        this.context = context;
        this.mAudioCallback = mAudioCallback;
    }

    @Override
    public void setAudiFile(File src) {
        this.mf_FileName = src;
        this.mFileName = src.getAbsolutePath();
    }

    @Override
    public void beginRecord() {
        debug("录制声音...");
        mStopRequested = false;
        startAudio();
    }

    @Override
    public void stopRecord() {
        synchronized (lock1) {
            mStopRequested = true;
            if (mRecorder != null) {
                try {
                    mRecorder.stop();
                    mRecorder = null;
                    debug("停止录音!");
                } catch (Exception e) {
                    error(e);
                }
            }
        }

    }

    /**
     * 发送音频
     */
    @Override
    public void onSend(int ecode) {
        debug("  send message:" + mFileName);

        long size = mf_FileName.length();

        debug("  size=" + size);
        if (size < FILE_MIN_CAPACITY_BT) {
            debug("file is too small, size<" + FILE_MIN_CAPACITY_BT);
            // The failed recording is removed from disk right away.
            mf_FileName.delete();
            if (mAudioCallback != null) {
                mAudioCallback.onFailed();
            }
        } else {
            // The url argument is always null here; only the file path and the caller's ecode are
            // passed on.
            mAudioCallback.onSucess(null, mFileName, ecode);
        }

    }

    public void playVibrator() {
        playVibrator(200);
    }

    public void playVibrator(int time) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(time);
    }

    private void startAudio() {
        final Handler handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                // Runs on the main looper, so the vibration, toast and callbacks all happen on the
                // UI thread.
                if (msg.what == 0) {
                    playVibrator();
                    mAudioCallback.onStart();
                } else {
                    ToastUtils.show(context, "录音失败,请重新打开程序!");

                    if (mAudioCallback != null) {
                        mAudioCallback.onFailed();
                    }

                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                try {
                    if (mRecorder == null) {
                        synchronized (lock1) {
                            // Rechecked under the lock: if stopRecord ran before the worker got
                            // here, no recorder is created.
                            if (mRecorder == null && !mStopRequested) {
                                newMediaRec();
                                mRecorder.start();
                            }
                        }
                    }
                    handler.sendMessage(handler.obtainMessage(0, null));
                } catch (Exception e) {
                    // Cleared so that a later beginRecord passes the null check and builds a new
                    // recorder.
                    mRecorder = null;
                    error(e);
                    handler.sendMessage(handler.obtainMessage(1, e.toString()));
                }

            }

        }.start();
    }

    protected void newMediaRec() {
        mRecorder = new MP3Recorder(mf_FileName, 8000, context);
        mRecorder.setHandle(new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                // 录音器的状态消息不做处理
                switch (msg.what) {
                    default:
                        break;
                }
            }
        });
    }

    protected void showMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    protected void debug(String msg) {
        Lg.debug(msg);
    }

    protected void error(Exception e) {
        Lg.error(e);
    }

    public interface AudioCallback {
        void onFailed();

        void onStart();

        void onSucess(String url, String file, int ecode);
    }

}
