package com.torvero.lzzs.im;

import android.os.SystemClock;

import java.util.LinkedList;

/**
 * Rate limit: canTrigger() allows at most counts triggers within any seconds-long window.
 */
public class TCFrequeControl {
    private final LinkedList<Long> triggers = new LinkedList<>();
    private int counts;
    private long windowMillis;

    public void init(int counts, int seconds) {
        this.counts = counts;
        this.windowMillis = seconds * 1000L;
        triggers.clear();
    }

    /**
     * true (and counted) when fewer than counts triggers happened in the last window.
     */
    public boolean canTrigger() {
        long now = SystemClock.elapsedRealtime();
        while (!triggers.isEmpty() && now - triggers.getFirst() >= windowMillis) {
            triggers.removeFirst();
        }
        if (triggers.size() >= counts) {
            return false;
        }
        triggers.addLast(now);
        return true;
    }
}
