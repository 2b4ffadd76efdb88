/*
 * Turns content-change callbacks into handler message 15 and sends at most one such message every
 * three seconds. The handler passed in runs onChange and also receives the message. release
 * empties that handler's queue when the owner is done.
 */
package com.calbedor.plugin.tour.observer;

import android.database.ContentObserver;
import android.os.Handler;

public class TVideoObserver extends ContentObserver {

    private final int HANDLER_VIDEO_CHANGE = 15; //监听到视频变化的消息id

    private Handler mHandler;
    private static final int MAX_CHANGE_TIME = 3 * 1000;//两次通知之间至少间隔3秒

    /**
     * Epoch milliseconds of the last message sent. It starts at 0, so the first change always
     * passes the interval check.
     */
    private long time;

    public TVideoObserver(Handler handler) {
        super(handler);
        mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // The comparison is strict. With a message sent at T, changes at T+1000 and T+3000 are
        // dropped and one at T+3001 sends again.
        if (System.currentTimeMillis() - time > MAX_CHANGE_TIME) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(HANDLER_VIDEO_CHANGE);
                // The time is stamped only after a send, so with a null handler every change keeps
                // passing the check.
                time = System.currentTimeMillis();
            }
        }
    }


    /**
     * 销毁时调用
     */
    public void release() {
        if (mHandler != null) {
            // The null token removes every pending message and callback on the handler, not only
            // message 15.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
