/*
 * Collects the options picker's settings and listener, then creates the view in one step.
 */
package com.calbedor.plugin.tour.view.pickerview.builder;

import android.content.Context;

import com.calbedor.plugin.tour.view.pickerview.listener.OnOptionsSelectListener;
import com.calbedor.plugin.tour.view.pickerview.view.BasePickerView;
import com.calbedor.plugin.tour.view.pickerview.view.OptionsPickerView;

/**
 * Builds an OptionsPickerView laid over the activity.
 */
public class OptionsPickerBuilder {

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    /**
     * Only the title is set here; every other field keeps its BasePickerView.Options default.
     */
    private final BasePickerView.Options mOptions = new BasePickerView.Options();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String titleText) {
        mOptions.titleText = titleText;
        return this;
    }

    /**
     * Each call makes a new view over this same Options object; T is inferred from the caller's
     * target type.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(mContext, mOptions, mListener);
    }
}
