/*
 * Text button for page bottoms whose disabled flag picks one of two background drawables, plus a
 * helper that sets text from a string resource id.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;

/**
 * @Description 底部带背景的按钮
 */
public class TPageBottomButton extends TextView {

    private boolean disabled = false;

    public TPageBottomButton(Context context) {
        this(context,null,0);
    }

    public TPageBottomButton(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public TPageBottomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Only the stored flag and the background change; the default false state sets no background
     * until this is called.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        if(disabled){
            this.setBackgroundResource(R.drawable.t_button_page_bottom_bg_disabled);
        }else {
            this.setBackgroundResource(R.drawable.t_button_page_bottom_bg_selector);
        }
    }

    public void setTextResource(int resource){
        this.setText(getResources().getString(resource));
    }
}
