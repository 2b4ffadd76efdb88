package com.calbedor.commonlib.view.tabbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host UI kit's sliding tab strip: a horizontally scrolling row of text tabs.
 * The selected tab is dark, bold and (with text size zoom) larger; style 1 (the default) also
 * underlines it, style 2 does not. A tab click selects the tab and calls both item listeners.
 */
public class AHBaseSlidingTabBar extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(int position, View view, ViewGroup parent);
    }

    private static final int COLOR_NORMAL = 0xFF888888;
    private static final int COLOR_SELECTED = 0xFF111111;
    private static final int COLOR_INDICATOR = 0xFF1A7CF0;

    private final LinearLayout mStrip;
    private final Paint mIndicatorPaint = new Paint();
    private final List<String> mTitles = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemClickListener mOnItemOutClickListener;
    private int mSelected;
    private int mTextSizeSp = 15;
    private int mZoomTextSizeSp;
    private int mTabMargin;
    private int mFirstMarginLeft = -1;
    private int mLastMarginRight = -1;
    private boolean mWidthProtect = true;
    private int mStyle = 1;

    public AHBaseSlidingTabBar(Context context) {
        this(context, null);
    }

    public AHBaseSlidingTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabMargin = dp(8);
        mStrip = new LinearLayout(context);
        mStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(COLOR_INDICATOR);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** A second click listener, called after the first. */
    public void setOnItemOutClickListener(OnItemClickListener listener) {
        mOnItemOutClickListener = listener;
    }

    /** Replaces the tabs by these titles and selects the first. */
    public void setTextTabs(List<String> titles) {
        mTitles.clear();
        if (titles != null) {
            mTitles.addAll(titles);
        }
        rebuild(0);
    }

    /** Marks the tab selected and scrolls it into view; no listener is called. */
    public void setSelection(int position) {
        if (position < 0 || position >= mStrip.getChildCount()) {
            return;
        }
        mSelected = position;
        applyStyles();
        final View tab = mStrip.getChildAt(position);
        post(() -> smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0));
    }

    public void setTextSize(int sp) {
        mTextSizeSp = sp;
        applyStyles();
    }

    /** The selected tab's text size in sp. */
    public void enableTextSizeZoom(int sp) {
        mZoomTextSizeSp = sp;
        applyStyles();
    }

    public void setTabHorizontalMargin(int px) {
        mTabMargin = px;
        applyStyles();
    }

    public void setFirstTabMarginLeft(int px) {
        mFirstMarginLeft = px;
        applyStyles();
    }

    public void setLastTabMarginRight(int px) {
        mLastMarginRight = px;
        applyStyles();
    }

    public void setHeadAndTailTabGapZero() {
        mFirstMarginLeft = 0;
        mLastMarginRight = 0;
        applyStyles();
    }

    /** When on, tabs narrower in total than the bar share its width. */
    public void enableWidthProtect(boolean enable) {
        mWidthProtect = enable;
        applyStyles();
    }

    public void setStyle(int style) {
        mStyle = style;
        invalidate();
    }

    protected void setTitles(List<String> titles, int selected) {
        mTitles.clear();
        mTitles.addAll(titles);
        rebuild(selected);
    }

    /** Called on a tab click before the listeners; subclasses switch their pager here. */
    protected void onTabClicked(int position) {
    }

    private void rebuild(int selected) {
        mStrip.removeAllViews();
        for (int i = 0; i < mTitles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mTitles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setOnClickListener(v -> {
                setSelection(position);
                onTabClicked(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, v, mStrip);
                }
                if (mOnItemOutClickListener != null) {
                    mOnItemOutClickListener.onItemClick(position, v, mStrip);
                }
            });
            mStrip.addView(tab);
        }
        mSelected = Math.max(0, Math.min(selected, mTitles.size() - 1));
        applyStyles();
    }

    private void applyStyles() {
        int count = mStrip.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tab = (TextView) mStrip.getChildAt(i);
            boolean selected = i == mSelected;
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected && mZoomTextSizeSp > 0 ? mZoomTextSizeSp : mTextSizeSp);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, mWidthProtect ? 1 : 0);
            lp.leftMargin = i == 0 && mFirstMarginLeft >= 0 ? mFirstMarginLeft : mTabMargin;
            lp.rightMargin = i == count - 1 && mLastMarginRight >= 0 ? mLastMarginRight : mTabMargin;
            tab.setLayoutParams(lp);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mStyle != 2 && mSelected < mStrip.getChildCount()) {
            View tab = mStrip.getChildAt(mSelected);
            canvas.drawRect(tab.getLeft(), getHeight() - dp(2), tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
