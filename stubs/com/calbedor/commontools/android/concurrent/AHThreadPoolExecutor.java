package com.calbedor.commontools.android.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the host's shared background thread pool.
 */
public class AHThreadPoolExecutor {

    private static ExecutorService sInstance;

    public static synchronized ExecutorService getInstance() {
        if (sInstance == null) {
            sInstance = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), r -> {
                Thread thread = new Thread(r, "AHThreadPool");
                thread.setDaemon(true);
                return thread;
            });
        }
        return sInstance;
    }
}
