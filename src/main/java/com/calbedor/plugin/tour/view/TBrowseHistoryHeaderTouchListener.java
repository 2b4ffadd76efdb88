/*
 * Turns taps on the sticky header that the browse-history decoration draws over a RecyclerView
 * into a callback. Intercepted and forwarded events are both fed to one GestureDetector. A down
 * event that lands inside the header's bounds is intercepted, so the list itself does not receive
 * that gesture. The detector's single-tap-up then reports the header's text and current sticky
 * position.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calbedor.plugin.tour.view.itemdecoration.TBrowseHistoryDecoration;

public class TBrowseHistoryHeaderTouchListener implements RecyclerView.OnItemTouchListener {

    private Context mContext;
    private final GestureDetector mTapDetector;

    private final TBrowseHistoryDecoration browseHistoryDecoration;
    private final OnStickyHeaderCallback onStickyHeaderCallback;

    public TBrowseHistoryHeaderTouchListener(Context context, TBrowseHistoryDecoration decorationEx, OnStickyHeaderCallback onStickyHeaderCallback) {
        mContext = context;
        // The detector keeps gesture state between calls, so the intercept path and the touch path
        // must feed it one continuous event stream.
        mTapDetector = new GestureDetector(context, new SingleTapDetector());
        this.browseHistoryDecoration = decorationEx;
        this.onStickyHeaderCallback = onStickyHeaderCallback;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        boolean tapDetectorResponse = mTapDetector.onTouchEvent(motionEvent);
        // Intercepts when the detector consumed the event, or on a down event inside the header;
        // any other action, such as a move over the header, is not intercepted.
        return tapDetectorResponse ? true :
                motionEvent.getAction() == MotionEvent.ACTION_DOWN ? browseHistoryDecoration.isTouchStickyHeader((int) motionEvent.getX(), (int) motionEvent.getY()) : false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // After interception the rest of the gesture arrives here, so the detector still sees the up event.
        mTapDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {
        // ignore
    }


    private class SingleTapDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            boolean result = false;
            // Re-checks the hit area at release, so a tap that started on the header but ends
            // outside it is neither reported nor consumed.
            if (browseHistoryDecoration.isTouchStickyHeader((int) e.getX(), (int) e.getY())) {
                if (onStickyHeaderCallback != null) {
                    // The callback is optional; the tap is still consumed when it is null.
                    onStickyHeaderCallback.onStickyHeaderClick(browseHistoryDecoration.getText(), browseHistoryDecoration.getCurrentStickyPosition());
                }
                result = true;
            }
            return result;
        }
    }

    public interface OnStickyHeaderCallback {
        void onStickyHeaderClick(String text, int stickyHeaderPosition);
    }
}
