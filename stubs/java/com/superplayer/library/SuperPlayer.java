// Stand-in for SuperPlayer (com.superplayer.library) in this project, not the vendor's code.
// A video view that shows nothing: it keeps the url and the play position, reports prepared on the
// main thread, and advances the position with elapsed real time while playing. The length of a video
// is unknown to it, so getDuration() is 0 and it never reaches an end, an error or a network change.
package com.superplayer.library;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SuperPlayer extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private String url;
    /** Position in ms at the moment playing last started or stopped. */
    private int position;
    private boolean playing;
    private long playingSince;
    private boolean pausedByLifecycle;

    public SuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnNetChangeListener {
        void onWifi();

        void onMobile();

        void onDisConnect();

        void onNoAvailable();
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public SuperPlayer setNetChangeListener(boolean watch) {
        return this;
    }

    public SuperPlayer setOnNetChangeListener(OnNetChangeListener listener) {
        return this;
    }

    public SuperPlayer onPrepared(OnPreparedListener listener) {
        preparedListener = listener;
        return this;
    }

    public SuperPlayer onComplete(Runnable onComplete) {
        return this;
    }

    public SuperPlayer onInfo(OnInfoListener listener) {
        return this;
    }

    public SuperPlayer onError(OnErrorListener listener) {
        return this;
    }

    public SuperPlayer setTitle(String title) {
        return this;
    }

    public void setScaleType(String scaleType) {
    }

    public void setHideControl(boolean hide) {
    }

    public void showCenterControl(boolean show) {
    }

    public void setStopSeekBar() {
    }

    public void removeStopSeekBar() {
    }

    /** Starts playing url from position ms and reports prepared. */
    public void play(String url, int position) {
        mainHandler.removeCallbacksAndMessages(null);
        this.url = url;
        this.position = position;
        playing = true;
        playingSince = SystemClock.elapsedRealtime();
        pausedByLifecycle = false;
        final OnPreparedListener listener = preparedListener;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPrepared();
                }
            });
        }
    }

    public int getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return (int) (position + SystemClock.elapsedRealtime() - playingSince);
    }

    public int getDuration() {
        return 0;
    }

    public void start() {
        if (url != null && !playing) {
            playingSince = SystemClock.elapsedRealtime();
            playing = true;
        }
    }

    public void stop() {
        halt();
        pausedByLifecycle = false;
    }

    public void stopPlayVideo() {
        stop();
    }

    public void onPause() {
        if (playing) {
            halt();
            pausedByLifecycle = true;
        }
    }

    public void onResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            start();
        }
    }

    public void release() {
        stop();
        mainHandler.removeCallbacksAndMessages(null);
        url = null;
    }

    public void onDestroy() {
        release();
    }

    /** Public: the activities forward their configuration changes; nothing is laid out differently. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void halt() {
        position = getCurrentPosition();
        playing = false;
    }
}
