/*
 * A pinned-header list with a programmatic fling. On API 21 and later it uses the platform fling;
 * on older versions it starts the list's internal fling runnable through reflection.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TListView extends PinnedHeaderListView {

    /** The list is not scrolling (same value as AbsListView.OnScrollListener's). */
    public static final int SCROLL_STATE_IDLE = android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public TListView(Context context) {
        super(context);
    }

    public TListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Flings the list; below API 21 the internal fling runnable is started via reflection.
     */
    public void flingMethod(int velocityY) {
        String logString = "MyListView fling " + velocityY;
        // Nothing is flung when the adapter holds no rows.
        if (getAdapter().getCount() == 0)
        {
            return;
        }

        // From API 21 the list's own public fling call is used directly.
        if (Build.VERSION.SDK_INT >= 21) {
            fling(velocityY);
        } else {
            // Resets the list friction to the system default scroll friction before the fling
            // starts.
            float k = ViewConfiguration.getScrollFriction();
            setFriction(k);

            // Any reflection failure is caught and ignored, so the call then returns without
            // flinging.
            try {
                // The field is looked up on the class two levels above the runtime class, which
                // for TListView is the parent of PinnedHeaderListView.
                Field flingRunnableField = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mFlingRunnable");
                flingRunnableField.setAccessible(true);
                Object flingRunnableObject = flingRunnableField.get(this);

                // If the runnable object is null, nothing is started.
                if (flingRunnableObject != null) {
                    Method startMethod = flingRunnableObject.getClass().getDeclaredMethod("start", int.class);
                    startMethod.setAccessible(true);
                    startMethod.invoke(flingRunnableObject, velocityY);

                }
            } catch (Exception e) {
            }
        }
    }
}
