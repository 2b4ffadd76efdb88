/*
 * Lays out search-history strings as clickable chips that wrap into horizontal rows inside this
 * container, each row capped at the screen width minus 32dp. initHistory rebuilds everything from
 * the list and measures each chip with getTextWidth to decide whether it fits the current row or
 * starts a new one. mLayoutCount counts the rows getItemLayout makes and ends the build once a
 * third row would be needed, so at most two rows show. A chip click passes its full, untruncated
 * string to HistoryListener.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;

import java.util.List;

/**
 * 搜索历史
 */

public class TComplexSearchHistoryLayout extends LinearLayout {
    /**
     * Rows made during the current initHistory call; reset at its start.
     */
    private int mLayoutCount;
    private HistoryListener mHistoryListener;

    public TComplexSearchHistoryLayout(Context context) {
        super(context);
    }

    public TComplexSearchHistoryLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TComplexSearchHistoryLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHistoryListener(HistoryListener mHistoryListener) {
        this.mHistoryListener = mHistoryListener;
    }

    public void initHistory(List<String> list) {
        removeAllViews();
        // A null or empty list leaves the layout with no children.
        if (list == null || list.size() == 0) {
            return;
        }
        int layoutIndex = 0;
        mLayoutCount = 0;
        int width = 0;
        // Example: on a 1080 px wide screen at density 3, each row may take 1080 − 96 = 984 px.
        int maxWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPxInt(getContext(), 32);
        for (int i = 0; i < list.size(); i++) {
            final String text = list.get(i);
            View view = getItem(text);
            // width is the running total of the current row including this chip, so the check
            // below asks whether adding it overflows.
            width += getTextWidth(view);
            if (i == 0) {
                LinearLayout layout = getItemLayout(0);
                layout.addView(view);
                addView(layout);
            } else if (width > maxWidth) {
                layoutIndex++;
                width = getTextWidth(view);
                LinearLayout layout = getItemLayout(8);
                // getItemLayout has already raised the count, so a third row makes it 3 and the
                // build ends, dropping this chip and every later one.
                if (mLayoutCount > 2) {
                    return;
                }
                layout.addView(view);
                addView(layout);
            } else {
                // layoutIndex points at the last row added, since rows are appended in order.
                LinearLayout layout = (LinearLayout) getChildAt(layoutIndex);
                if (layout != null) {
                    layout.addView(view);
                }
            }
        }
    }

    //历史item
    private View getItem(final String content) {
        // Inflated with no parent, so the layout params are set by hand; the 8dp right margin
        // spaces chips within a row.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_history, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.rightMargin = ScreenUtils.dpToPxInt(getContext(), 8);
        view.setLayoutParams(param);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHistoryListener != null) {
                    mHistoryListener.onHistoryClick(content);
                }
            }
        });
        TextView name = (TextView) view.findViewById(R.id.item_history_name);
        String showContent = content;
        // Display only: "abcdefghij" shows as "abcdefg...", while the click still reports the full
        // string.
        if (content.length() > 7) {
            showContent = content.substring(0, 7) + "...";
        }
        name.setText(showContent);
        return view;
    }

    //布局
    private LinearLayout getItemLayout(int top) {
        // Counts every row made, including one that is never added, which the limit check in
        // initHistory relies on.
        mLayoutCount++;
        LinearLayout.LayoutParams layoutParma = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParma.topMargin = ScreenUtils.dpToPxInt(getContext(), top);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(HORIZONTAL);
        layout.setLayoutParams(layoutParma);
        return layout;
    }

    //测量宽度
    private int getTextWidth(View view) {
        // Unspecified specs let the chip measure at its natural size before it has a parent.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        // The measured width plus 10dp is what each chip adds to a row's running total.
        return view.getMeasuredWidth() + ScreenUtils.dpToPxInt(getContext(), 10);
    }

    public interface HistoryListener {
        void onHistoryClick(String key);
    }
}
