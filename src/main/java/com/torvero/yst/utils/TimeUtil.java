package com.torvero.yst.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 每隔几秒在后台线程执行一次 exec().
 */
public abstract class TimeUtil {
    private final int seconds;
    private Timer timer;

    public TimeUtil(int seconds) {
        this.seconds = seconds;
    }

    public abstract void exec();

    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    exec();
                } catch (Exception e) {
                    Lg.error(e);
                }
            }
        }, seconds * 1000L, seconds * 1000L);
    }
}
