package com.calbedor.commonlib.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the host UI kit's pull-to-refresh frame with the default header.
 */
public class PtrDefaultFrameLayout extends PtrFrameLayout {

    public PtrDefaultFrameLayout(Context context) {
        super(context);
    }

    public PtrDefaultFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
