/*
 * Keeps the selection in mCalendar: each wheel change copies all six wheels into it, resizes the
 * day wheel to the chosen month and reports the date; confirm copies the wheels once more and
 * reports it. Wheel values are indexes, so year, month and day are offset from their minimums when
 * read back.
 */
package com.calbedor.plugin.tour.view.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.calbedor.plugin.tour.view.pickerview.listener.OnTimeSelectChangeListener;
import com.calbedor.plugin.tour.view.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Date and time wheels (year, month, day, hour, minute, second; type picks which are shown),
 * starting at the current time. Years run from 1900 to 2100 and the day wheel follows the length
 * of the chosen month.
 */
public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    /**
     * Suffixes appended to each number on its wheel.
     */
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener mTimeSelectListener;
    private final OnTimeSelectChangeListener mTimeSelectChangeListener;
    private final NumberPicker[] mWheels = new NumberPicker[6];
    /**
     * Starts at the current time, which also sets each wheel's first position.
     */
    private final Calendar mCalendar = Calendar.getInstance();

    public TimePickerView(Context context, Options options, boolean[] type, OnTimeSelectListener listener,
                          OnTimeSelectChangeListener changeListener) {
        super(context, options);
        mTimeSelectListener = listener;
        mTimeSelectChangeListener = changeListener;
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                updateDayWheel();
                if (mTimeSelectChangeListener != null) {
                    mTimeSelectChangeListener.onTimeSelectChanged(mCalendar.getTime());
                }
            }
        };
        int[] min = {START_YEAR, 1, 1, 0, 0, 0};
        int[] max = {END_YEAR, 12, 31, 23, 59, 59};
        int[] value = {mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH),
                mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), mCalendar.get(Calendar.SECOND)};
        for (int i = 0; i < mWheels.length; i++) {
            mWheels[i] = addWheel();
            // The wheel's value is the index value - min: month 3 is index 2, hour 14 is index 14,
            // and year index 0 is 1900.
            setWheelItems(mWheels[i], labels(min[i], max[i], LABELS[i]), value[i] - min[i]);
            mWheels[i].setOnValueChangedListener(onChange);
            // A null or shorter mask shows the wheels it does not cover.
            if (type != null && type.length > i && !type[i]) {
                mWheels[i].setVisibility(View.GONE);
            }
        }
        // Shrinks the day wheel from 31 entries to the current month's length before the picker is
        // shown.
        updateDayWheel();
    }

    /**
     * Copies the wheels into mCalendar, clamping the day to the chosen month's length.
     */
    private void readWheels() {
        // Day 1 is set first so that setting year and month cannot roll over: on the 31st,
        // choosing a 30-day month would otherwise be read by getActualMaximum as a date in the
        // following month.
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.YEAR, START_YEAR + mWheels[0].getValue());
        mCalendar.set(Calendar.MONTH, mWheels[1].getValue());
        // Index 30, the 31st, in a 28-day February gives day 28.
        int day = Math.min(mWheels[2].getValue() + 1, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        mCalendar.set(Calendar.DAY_OF_MONTH, day);
        mCalendar.set(Calendar.HOUR_OF_DAY, mWheels[3].getValue());
        mCalendar.set(Calendar.MINUTE, mWheels[4].getValue());
        mCalendar.set(Calendar.SECOND, mWheels[5].getValue());
        mCalendar.set(Calendar.MILLISECOND, 0);
    }

    private void updateDayWheel() {
        int days = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int visibility = mWheels[2].getVisibility();
        // Rebuilt only when the length changes, 31 to 30 for instance, so an unchanged wheel keeps
        // its scroll position.
        if (mWheels[2].getMaxValue() != days - 1) {
            setWheelItems(mWheels[2], labels(1, days, LABELS[2]), mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
            // setWheelItems makes the wheel visible, so a day wheel hidden by the mask is hidden
            // again.
            mWheels[2].setVisibility(visibility);
        }
    }

    @Override
    protected void onSubmit(View v) {
        // Read again here because without any scroll mCalendar still holds the starting time with
        // its milliseconds.
        readWheels();
        if (mTimeSelectListener != null) {
            mTimeSelectListener.onTimeSelect(mCalendar.getTime(), v);
        }
    }

    private static String[] labels(int from, int to, String label) {
        // The range is inclusive: labels(1, 3, "X") gives 1X, 2X, 3X.
        String[] labels = new String[to - from + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (from + i) + label;
        }
        return labels;
    }

}
