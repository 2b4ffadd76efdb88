package com.calbedor.commontools.android.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the host's executor factory.
 */
public class AHExecutors {

    public static ExecutorService newSingleThreadExecutor() {
        return Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "AHExecutors-single");
            thread.setDaemon(true);
            return thread;
        });
    }
}
