/*
 * Shows a plan's pictures in a non-cycling pager with a dot indicator when there is more than one
 * picture, plus the same cancel label that posts event 4005. The list arrives under the "data"
 * argument key in initView, views are bound in onViewCreated, and the pager is filled only when
 * initData calls intViewPager. A null or empty list leaves the pager unfilled and the indicator
 * container's visibility untouched.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.commonlib.view.AHCircleAnimFlowIndicator;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TShortContentMediaEntity;
import com.calbedor.plugin.tour.view.TShortContentViewPager;

import java.util.List;

public class TPlanPictureFragment extends TLazyLoadFragment {

    private TShortContentViewPager vp_order_picture;
    private PagerAdapter pagerAdapter;
    private RelativeLayout rl_indicatior;
    /**
     * Number of pictures, set only when the list is non-empty.
     */
    private int count;
    private List<TShortContentMediaEntity> planImgsList;
    private TextView text_cancel_order;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_plan_picture, null, false);
        if (getArguments() != null) {
            planImgsList = getArguments().getParcelableArrayList("data");
        }
        return view;
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

    }

    private void initViews(View view) {
        vp_order_picture = (TShortContentViewPager) view.findViewById(R.id.vp_order_picture);
        // Turns off cycling before any data is set.
        vp_order_picture.setCycle(false);
        rl_indicatior = (RelativeLayout) view.findViewById(R.id.rl_indicatior);
        text_cancel_order = (TextView) view.findViewById(R.id.text_cancel_order);
        text_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TPVUtil.customDetailCancleClick();
                TEventMessageEntity eventBusEntity = new TEventMessageEntity(4005, null);
                AHEventBus.getDefault().post(eventBusEntity);
            }
        });
    }


    private void intViewPager() {
        if (planImgsList != null && planImgsList.size() > 0) {
            count = planImgsList.size();
            for (int i = 0; i < planImgsList.size(); i++) {
                // Null entries are skipped here but are still passed to the pager and counted.
                if (planImgsList.get(i) != null) {
                    // Copies each item's imageUrl into its imgUrl before the list is handed to the
                    // pager.
                    planImgsList.get(i).setImgUrl(planImgsList.get(i).getImageUrl());
                }
            }
            vp_order_picture.setData(planImgsList);
            // A single picture hides the indicator container; two or more show it with one dot per
            // picture.
            if (count > 1) {
                rl_indicatior.setVisibility(View.VISIBLE);
                initIndicator(vp_order_picture, rl_indicatior, count);
            } else {
                rl_indicatior.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        intViewPager();
    }


    /**
     * Adds a new indicator view to the container on every call, starting at index 0. It installs a
     * page-change listener through setOnPageChangeListener, which replaces any listener set that
     * way before.
     */
    public static void initIndicator(TShortContentViewPager vp_short_content, RelativeLayout rl_indicatior, int size) {
        final AHCircleAnimFlowIndicator mIndicator = new AHCircleAnimFlowIndicator(rl_indicatior.getContext());
        mIndicator.setCount(size);
        mIndicator.setColorMode(AHCircleAnimFlowIndicator.ColorMode.BLACK);
        mIndicator.setCurrentIndex(0);
        rl_indicatior.addView(mIndicator);
        vp_short_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The indicator follows the position reported during scrolling, which is the page
                // at the left edge. During a drag it can therefore change before a new page is
                // selected.
                mIndicator.setCurrentIndex(i);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }




    public void onSkinChangedFragment() {

    }

}
