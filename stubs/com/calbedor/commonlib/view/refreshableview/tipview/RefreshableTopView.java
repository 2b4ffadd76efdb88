package com.calbedor.commonlib.view.refreshableview.tipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the host UI kit's tip bar at the top of a list: shows a one-line tip (for example
 * the number of new items) and hides it again after the given time, sliding up (SCROLL_TO) or at
 * once (MARGIN).
 */
public class RefreshableTopView extends FrameLayout {

    public enum HideType {
        SCROLL_TO, MARGIN
    }

    private final TextView mTip;
    private HideType mHideType = HideType.SCROLL_TO;
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            if (mHideType == HideType.SCROLL_TO && mTip.getHeight() > 0) {
                mTip.animate().translationY(-mTip.getHeight()).setDuration(200)
                        .withEndAction(() -> mTip.setVisibility(View.GONE)).start();
            } else {
                mTip.setVisibility(View.GONE);
            }
        }
    };

    public RefreshableTopView(Context context) {
        this(context, null);
    }

    public RefreshableTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        mTip = new TextView(context);
        mTip.setGravity(Gravity.CENTER);
        mTip.setTextColor(0xFFFFFFFF);
        mTip.setBackgroundColor(0xE61A7CF0);
        mTip.setPadding(pad, pad, pad, pad);
        mTip.setVisibility(View.GONE);
        addView(mTip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setHideType(HideType hideType) {
        if (hideType != null) {
            mHideType = hideType;
        }
    }

    void showTip(String text, long durationMs) {
        removeCallbacks(mHide);
        mTip.animate().cancel();
        mTip.setTranslationY(0);
        mTip.setText(text);
        mTip.setVisibility(View.VISIBLE);
        mTip.bringToFront();
        postDelayed(mHide, Math.max(0, durationMs));
    }
}
