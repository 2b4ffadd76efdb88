/*
 * Shows a read-only itinerary text on a white, scrollable page that is built in code rather than
 * inflated from a layout. initView makes the views and initData fills them from the fragment
 * arguments.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;

/**
 * Itinerary tab of a custom trip plan: the plan text passed under "data", shown scrollable.
 */
public class TPlanTourFragment extends TLazyLoadFragment {

    private TextView txt_plan_text;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        // Kept in a field because initData fills it later, so initView must have run first.
        txt_plan_text = new TextView(getActivity());
        int padding = ScreenUtils.dpToPxInt(getActivity(), 20);
        txt_plan_text.setPadding(padding, padding, padding, padding);
        txt_plan_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        txt_plan_text.setTextColor(getResources().getColor(R.color.color_111e36));
        txt_plan_text.setLineSpacing(0, 1.3f);
        // The text is as wide as the scroll view but as tall as its content, which is what lets it
        // scroll.
        scrollView.addView(txt_plan_text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // Without arguments the text is left empty.
        if (getArguments() != null) {
            txt_plan_text.setText(getArguments().getString("data"));
        }
    }
}
