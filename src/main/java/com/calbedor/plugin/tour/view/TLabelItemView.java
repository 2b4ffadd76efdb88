/*
 * A toggle button drawn only by its selector background. Its checking can be switched off so that
 * it stays unchecked until checking is turned back on.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.calbedor.plugin.tour.R;

public class TLabelItemView extends ToggleButton {

    /**
     * While false, setChecked calls are dropped; starts true.
     */
    private boolean mCheckEnable = true;

    public TLabelItemView(Context context) {
        super(context);
        init();
    }

    public TLabelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TLabelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        init();
    }

    /**
     * Clearing the on and off texts and the label stops the toggle from showing state captions, so
     * the selector drawable is the only thing that shows the checked state.
     */
    private void init() {
        setTextOn(null);
        setTextOff(null);
        setText("");
        setBackgroundResource(R.drawable.t_choose_label_btn_selector);
    }

    /**
     * Disabling also forces the button unchecked through the parent method, because the overridden
     * setChecked would ignore that call.
     */
    public void setCheckEnable(boolean enable) {
        mCheckEnable = enable;
        if (!mCheckEnable) {
            super.setChecked(false);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (mCheckEnable) {
            super.setChecked(checked);
        }
    }
}
