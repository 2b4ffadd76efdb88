package com.calbedor.mainlib.business.cardbox.nonoperate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for the host's feed card: a vertical stack of a header, a body and a footer container,
 * which the subclass fills in initHeaderView / initBodyView / initFooterView while the card is
 * constructed.
 */
public abstract class BaseCardView extends LinearLayout {

    protected Context mContext;

    public BaseCardView(Context context) {
        super(context);
        init(context);
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        LinearLayout header = part(context);
        LinearLayout body = part(context);
        LinearLayout footer = part(context);
        initHeaderView(header);
        initBodyView(body);
        initFooterView(footer);
    }

    private LinearLayout part(Context context) {
        LinearLayout part = new LinearLayout(context);
        part.setOrientation(VERTICAL);
        addView(part, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return part;
    }

    public abstract void initHeaderView(ViewGroup header);

    public abstract void initBodyView(ViewGroup body);

    public abstract void initFooterView(ViewGroup footer);
}
