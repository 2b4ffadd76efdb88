/*
 * Wraps a pull-to-refresh list whose inner list is an ImmersiveListView with overscroll turned
 * off. It also tells ImmersivePlayController when a touch starts and ends: a consumed ACTION_DOWN
 * clears the manual flag and a consumed ACTION_UP sets it.
 */
package com.calbedor.plugin.tour.view.Immersive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;

public class ImmersiveRefreshableListView extends AHRefreshableListView {

    public ImmersiveRefreshableListView(Context context) {
        super(context);
    }

    public ImmersiveRefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImmersiveRefreshableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ListView createListView(Context context, AttributeSet attrs) {
        ListView listView = new ImmersiveListView(context, attrs);
        // OVER_SCROLL_NEVER means the inner list shows no edge glow or overscroll effect.
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return listView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean state = super.dispatchTouchEvent(ev);
        // Only consumed events change the flag, so moves, cancels and unconsumed events leave it
        // as it was.
        if (state) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                ImmersivePlayController.getInstance().setManual(false);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                ImmersivePlayController.getInstance().setManual(true);
            }
        }
        return state;
    }
}
