package com.torvero.yst.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 按key加锁: 同一key同时只有一个线程持有, 不同key互不影响.
 */
public class KeyedLock<K> {
    private final Map<K, Thread> owners = new HashMap<K, Thread>();
    private final Map<K, Integer> holds = new HashMap<K, Integer>();

    public synchronized void lock(K key) {
        Thread me = Thread.currentThread();
        while (owners.containsKey(key) && owners.get(key) != me) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
        owners.put(key, me);
        Integer n = holds.get(key);
        holds.put(key, n == null ? 1 : n + 1);
    }

    public synchronized void unlock(K key) {
        if (owners.get(key) != Thread.currentThread()) {
            return;
        }
        int n = holds.get(key) - 1;
        if (n == 0) {
            owners.remove(key);
            holds.remove(key);
            notifyAll();
        } else {
            holds.put(key, n);
        }
    }
}
