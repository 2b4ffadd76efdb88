/*
 * ListView that mirrors whether a finger is on it into the ImmersivePlayController singleton. The
 * autoplay scroll listener reads that flag to throttle highlight updates while the list is
 * dragged.
 */
package com.calbedor.plugin.tour.view.Immersive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ImmersiveListView extends ListView {

    public ImmersiveListView(Context context) {
        super(context);
    }

    public ImmersiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImmersiveListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Down and move set the flag, and up and cancel clear it; every event still goes to the
     * superclass, so scrolling behaves as usual.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
            ImmersivePlayController.getInstance().setTouching(true);
        }
        if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            ImmersivePlayController.getInstance().setTouching(false);
        }
        return super.onTouchEvent(ev);
    }
}
