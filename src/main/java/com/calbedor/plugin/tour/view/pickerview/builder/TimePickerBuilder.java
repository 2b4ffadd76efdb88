/*
 * Stores the time picker's settings, wheel mask and listeners, and passes them all to
 * TimePickerView on build.
 */
package com.calbedor.plugin.tour.view.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.calbedor.plugin.tour.view.pickerview.listener.OnTimeSelectChangeListener;
import com.calbedor.plugin.tour.view.pickerview.listener.OnTimeSelectListener;
import com.calbedor.plugin.tour.view.pickerview.view.BasePickerView;
import com.calbedor.plugin.tour.view.pickerview.view.TimePickerView;

/**
 * Builds a TimePickerView. Every setter returns the builder.
 */
public class TimePickerBuilder {

    private final Context mContext;
    private final OnTimeSelectListener mTimeSelectListener;
    private OnTimeSelectChangeListener mTimeSelectChangeListener;
    /**
     * The default mask shows year, month and day and hides hour, minute and second.
     */
    private boolean[] mType = new boolean[]{true, true, true, false, false, false};
    private final BasePickerView.Options mOptions = new BasePickerView.Options();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mTimeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        mTimeSelectChangeListener = listener;
        return this;
    }

    /**
     * Which wheels show: year, month, day, hour, minute, second.
     */
    public TimePickerBuilder setType(boolean[] type) {
        // The array is kept as given, not copied; a null or shorter array leaves the missing
        // wheels shown.
        mType = type;
        return this;
    }

    /**
     * Must be set before build(), since the view chooses between a Dialog and an activity overlay
     * in its constructor.
     */
    public TimePickerBuilder isDialog(boolean isDialog) {
        mOptions.isDialog = isDialog;
        return this;
    }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener cancelListener) {
        // Runs on cancel, before the picker closes itself.
        mOptions.cancelListener = cancelListener;
        return this;
    }

    public TimePickerBuilder setTitleText(String titleText) {
        mOptions.titleText = titleText;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        mOptions.dividerColor = dividerColor;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        mOptions.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * Wheel text size in sp.
     */
    public TimePickerBuilder setContentTextSize(int textSize) {
        // Applied to the wheels only on API 29 and above, where NumberPicker accepts a text size.
        mOptions.contentTextSize = textSize;
        return this;
    }

    /**
     * Size in sp of the cancel and confirm texts.
     */
    public TimePickerBuilder setSubCalSize(int textSize) {
        // Also sizes the title, which uses this value plus one, so 17 gives an 18 sp title.
        mOptions.subCalSize = textSize;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        mOptions.submitColor = submitColor;
        return this;
    }

    public TimePickerView build() {
        // Each call builds a new view; the change listener may stay null, in which case wheel
        // changes are not reported.
        return new TimePickerView(mContext, mOptions, mType, mTimeSelectListener, mTimeSelectChangeListener);
    }
}
