/*
 * Lays out topic chips in wrapping rows. initTopic inflates and measures a chip for each entry and
 * places it in the current horizontal row. When the running width would pass the screen width
 * minus 40dp, it starts a new row with an 8dp top margin. Each chip reports its list index to the
 * TopicListener on click, and isCar switches every chip to the orange background, text colour and
 * leading icon.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TShortTopicEntity;

import java.util.List;

public class TShortContentTopicLayout extends LinearLayout {

    private TopicListener mTopicListener;

    public TShortContentTopicLayout(Context context) {
        super(context);
    }

    public TShortContentTopicLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TShortContentTopicLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置点击监听
     *
     * @param topicListener
     */
    public void setTopicListener(TopicListener topicListener) {
        mTopicListener = topicListener;
    }

    /**
     * 初始化topic
     *
     * @param data
     */
    public void initTopic(List<TShortTopicEntity> data, boolean isCar) {
        // A null or empty list hides the layout without clearing old rows, so those rows are still
        // there if the layout becomes visible again.
        if (null == data || data.size() == 0) {
            this.setVisibility(View.GONE);
            return;
        }
        this.setVisibility(View.VISIBLE);
        removeAllViews();
        // Example: with a 1000px budget and chips measuring 400, 400 and 300, the running totals
        // are 400 and 800 in row 0. Then 1100 exceeds 1000, so the third chip opens row 1 and the
        // total restarts at 300.
        int width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPxInt(getContext(), 40);
        int widthTemp = 0;
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            View view = getItem(data.get(i), i, isCar);
            widthTemp += getTextWidth(view);
            if (i == 0) {
                LinearLayout topicLayout = getTopicLayout(0);
                topicLayout.addView(view);
                addView(topicLayout);
            } else {
                // The running total already includes the chip just measured, so the chip moves to
                // a new row as soon as it would not fit. A single chip wider than the budget still
                // gets a row of its own.
                if (widthTemp > width) {
                    widthTemp = getTextWidth(view);
                    LinearLayout topicLayout = getTopicLayout(8);
                    topicLayout.addView(view);
                    addView(topicLayout);
                    count++;
                } else {
                    // count is the index of the last row added, which is where fitting chips go.
                    LinearLayout layout = (LinearLayout) getChildAt(count);
                    if (null != layout) {
                        layout.addView(view);
                    }
                }
            }
        }
    }

    /**
     * 获取单个item
     *
     * @param topicEntity
     * @param position
     */
    private View getItem(final TShortTopicEntity topicEntity, final int position, boolean isCar) {
        // Inflated with a null parent, so the root's layout params come only from those set below:
        // wrap content with an 8dp right margin.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_topic, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = ScreenUtils.dpToPxInt(getContext(), 8);
        itemView.setLayoutParams(layoutParams);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mTopicListener) {
                    // position is the chip's index in the list given to initTopic.
                    mTopicListener.onTopicClick(position);
                }
            }
        });
        LinearLayout itemRootLayout = (LinearLayout) itemView.findViewById(R.id.item_topic_root);
        TextView itemName = (TextView) itemView.findViewById(R.id.item_topic_name);
        itemName.getPaint().setFakeBoldText(true);
        itemName.setText(topicEntity.getTopicName());
        if (isCar) {
            itemRootLayout.setBackgroundResource(R.drawable.item_topic_bg_orange);
            itemName.setTextColor(getResources().getColor(R.color.color_ff6600));
        	Drawable drawable =getResources().getDrawable(R.drawable.icon_topic_orange);
        	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        	itemName.setCompoundDrawables(drawable, null, null, null);
        	itemName.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(getContext(), 4));
		}
        return itemView;
    }

    private LinearLayout getTopicLayout(int topMargin) {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtils.dpToPxInt(getContext(), topMargin);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    /**
     * 获取文本宽度
     *
     * @param view
     * @return
     */
    private int getTextWidth(View view) {
        // Measuring with UNSPECIFIED specs gives the chip's natural width without a parent
        // constraint. An extra 10dp is added to each chip's width in the row total.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth() + ScreenUtils.dpToPxInt(getContext(), 10);
    }

    public interface TopicListener {
        void onTopicClick(int pos);
    }
}
