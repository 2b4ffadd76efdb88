package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the host's divider line: a view filled with the divider color.
 */
public class AHCommonDivider extends View {

    public AHCommonDivider(Context context) {
        this(context, null);
    }

    public AHCommonDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(0xFFEEEEEE);
        }
    }

    public void setDividerColor(int color) {
        setBackgroundColor(color);
    }
}
