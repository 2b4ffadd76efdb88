/*
 * EditText that hands the back key to a CloseImpl before the soft keyboard sees it.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class TEditText extends EditText
{
    private CloseImpl impl;
    
    public TEditText(Context context)
    {
        super(context);
    }
    
    public TEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public TEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public void setImpl(CloseImpl impl)
    {
        this.impl = impl;
    }
    
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent even)
    {
        // Both the down and up back events go to impl and return true, which consumes them ahead
        // of the input method. Without an impl, default handling applies.
        if (even.getKeyCode() == KeyEvent.KEYCODE_BACK && impl != null)
        {
            impl.dispatchKeyEvent(even);
            return true;
        }
        return super.dispatchKeyEventPreIme(even);
    }
}
