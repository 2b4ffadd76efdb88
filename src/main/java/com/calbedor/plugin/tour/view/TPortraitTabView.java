/*
 * Builds a row of fixed-size text tabs, one per non-null destination entity, and keeps one of them
 * selected. A click logs a statistic with the tab's list index and moves the selected state and
 * background to the clicked tab. When a ViewPager has been attached with setViewPager, the click
 * also switches the pager to the same index.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TSelectDestinationEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.List;

public class TPortraitTabView extends LinearLayout {

    private Context mContext;
    private ViewPager mViewPager;
    private TextView mSelectView;

    public TPortraitTabView(Context context) {
        super(context);
        this.mContext = context;
    }

    public TPortraitTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public TPortraitTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * A null or empty list returns early and leaves any existing tabs in place; otherwise all tabs
     * are rebuilt. Null entries are skipped, but each tab keeps its list index, so with entries
     * [A, null, C] the tab for C selects page 2.
     */
    public void initView(List<TSelectDestinationEntity> list) {
        if (null == list || list.size() == 0) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                addView(getItem(list.get(i), i));
            }
        }
    }

    /**
     * Tabs are 56x34 dp with a 10 dp top margin, and setTextSize(12) is in sp. Only the tab at
     * list index 0 starts selected, so if that entry is null no tab starts selected.
     */
    private TextView getItem(TSelectDestinationEntity entity, final int position) {
        final TextView textView = new TextView(mContext);
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColorStateList(R.color.color_portrait_tab_text_selector));
        textView.setText(entity.getTitle());
        textView.setBackgroundResource(R.drawable.bg_main_destination_tag_normal);
        textView.setGravity(Gravity.CENTER);
        int width = ScreenUtils.dpToPxInt(mContext, 56);
        int height = ScreenUtils.dpToPxInt(mContext, 34);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 10f);
        textView.setLayoutParams(layoutParams);

        if (position == 0) {
            textView.setSelected(true);
            textView.setBackgroundResource(R.drawable.bg_main_destination_tag_selected);
            mSelectView = textView;
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 这里也需要统计
                TPVUtil.travelDestinationChooseTabClick(TDataParseUtils.parseString(position));
                // The statistic is sent before this check, so clicking the already selected tab
                // still logs it.
                if (v.equals(mSelectView)) {
                    return;
                }
                v.setSelected(true);
                v.setBackgroundResource(R.drawable.bg_main_destination_tag_selected);
                if (mSelectView != null) {
                    mSelectView.setSelected(false);
                    mSelectView.setBackgroundResource(R.drawable.bg_main_destination_tag_normal);
                }
                mSelectView = (TextView) v;
                // The page switch is skipped when the adapter has no page at this index; the pager
                // must already have an adapter.
                if (mViewPager != null && mViewPager.getAdapter().getCount() > position) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });

        return textView;
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }
}
