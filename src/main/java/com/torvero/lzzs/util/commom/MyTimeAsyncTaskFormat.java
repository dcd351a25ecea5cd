package com.torvero.lzzs.util.commom;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.Locale;

/**
 * Stopwatch on a TextView: counts up one second every interval ms from the start value and shows
 * it as mm:ss. getTime() is the elapsed seconds. Runs on the main thread.
 */
public class MyTimeAsyncTaskFormat {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView textView;
    private int time;
    private int interval;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            time++;
            show();
            handler.postDelayed(this, interval);
        }
    };

    public MyTimeAsyncTaskFormat(TextView textView, int start) {
        this.textView = textView;
        this.time = start;
    }

    public void execute(int interval) {
        this.interval = interval;
        show();
        handler.postDelayed(tick, interval);
    }

    public void cancel(boolean mayInterruptIfRunning) {
        handler.removeCallbacks(tick);
    }

    public int getTime() {
        return time;
    }

    private void show() {
        textView.setText(String.format(Locale.US, "%02d:%02d", time / 60, time % 60));
    }
}
