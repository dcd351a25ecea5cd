package com.torvero.lzzs.util.commom;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * SMS code countdown on a button: execute disables it and shows the seconds left ("60s", "59s",
 * ...), one step every interval ms; at 0 it shows the text resource and is enabled again. Runs on
 * the main thread.
 */
public class MyTimeAsyncTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView textView;
    private final int seconds;
    private final int endTextRes;
    private int left;
    private int interval;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            if (left > 0) {
                textView.setText(left + "s");
                handler.postDelayed(this, interval);
            } else {
                textView.setText(endTextRes);
                textView.setEnabled(true);
            }
        }
    };

    public MyTimeAsyncTask(TextView textView, int seconds, int endTextRes) {
        this.textView = textView;
        this.seconds = seconds;
        this.endTextRes = endTextRes;
    }

    public void execute(int interval) {
        this.interval = interval;
        left = seconds;
        textView.setEnabled(false);
        textView.setText(left + "s");
        handler.postDelayed(tick, interval);
    }

    /**
     * Stops the countdown where it is (the screen is closing).
     */
    public void cancel(boolean mayInterruptIfRunning) {
        handler.removeCallbacks(tick);
    }
}
