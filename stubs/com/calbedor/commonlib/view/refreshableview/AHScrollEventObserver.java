package com.calbedor.commonlib.view.refreshableview;

import android.util.SparseArray;

/**
 * Stand-in for the host UI kit's scroll event hub between the host's home and its tabs: one
 * listener per int key; notify hands an event to the listener of that key, if any.
 */
public class AHScrollEventObserver {

    private static final SparseArray<ScrollEventListener> LISTENERS = new SparseArray<>();

    public static class AHEvent {
        public int sendCode;
        public String message;
    }

    public interface ScrollEventListener {
        void handleEvent(AHEvent event);
    }

    public static synchronized void register(int key, ScrollEventListener listener) {
        LISTENERS.put(key, listener);
    }

    public static synchronized void unregister(int key) {
        LISTENERS.remove(key);
    }

    public static void notify(int key, AHEvent event) {
        ScrollEventListener listener;
        synchronized (AHScrollEventObserver.class) {
            listener = LISTENERS.get(key);
        }
        if (listener != null) {
            listener.handleEvent(event);
        }
    }
}
