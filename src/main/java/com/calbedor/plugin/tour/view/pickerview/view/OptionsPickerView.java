/*
 * Keeps the three nested lists and refills lower wheels whenever a higher one changes: wheel 1's
 * change refills wheel 2, which in turn refills wheel 3, each refilled wheel starting at index 0.
 * Confirm reports the three indexes; a wheel with no list is hidden and reports 0.
 */
package com.calbedor.plugin.tour.view.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.calbedor.plugin.tour.view.contrarywind.interfaces.IPickerViewData;
import com.calbedor.plugin.tour.view.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Up to three linked wheels: the second shows the sub-list of the first wheel's item, the third
 * the sub-list of the second's. Items show IPickerViewData.getPickerViewText(), else toString().
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener mSelectListener;
    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private final NumberPicker mWheel3;
    /**
     * Kept by reference and read again on each wheel change.
     */
    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;

    public OptionsPickerView(Context context, Options options, OnOptionsSelectListener listener) {
        super(context, options);
        mSelectListener = listener;
        mWheel1 = addWheel();
        mWheel2 = addWheel();
        mWheel3 = addWheel();
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // NumberPicker fires this only for user scrolls, not for setValue, so refills made
                // in code do not cascade on their own; updateSecondWheel calls updateThirdWheel
                // directly.
                updateSecondWheel();
            }
        });
        mWheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateThirdWheel();
            }
        });
    }

    /**
     * The three lists must be aligned: options2Items.get(i) belongs to options1Items.get(i), and
     * options3Items.get(i).get(j) to options2Items.get(i).get(j). Lower levels may be null.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        // Wheel 1 always restarts at its first item.
        setWheelItems(mWheel1, texts(options1Items), 0);
        updateSecondWheel();
    }

    private void updateSecondWheel() {
        // With options1 [A, B] and options2 [[a1, a2], [b1]], choosing B gives wheel 2 the single
        // item b1.
        setWheelItems(mWheel2, texts(item(mOptions2Items, mWheel1.getValue())), 0);
        updateThirdWheel();
    }

    private void updateThirdWheel() {
        // With options3 null, or no entry at those indexes, item returns null, texts returns null
        // and the third wheel is hidden.
        setWheelItems(mWheel3, texts(item(item(mOptions3Items, mWheel1.getValue()), mWheel2.getValue())), 0);
    }

    @Override
    protected void onSubmit(View v) {
        if (mSelectListener != null) {
            mSelectListener.onOptionsSelect(mWheel1.getValue(), mWheel2.getValue(), mWheel3.getValue(), v);
        }
    }

    private static <E> E item(List<E> list, int index) {
        // A null list or out-of-range index yields null instead of throwing.
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return null;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Items of other types, and null items, go through String.valueOf, so a null shows as
            // the text null.
            if (item instanceof IPickerViewData) {
                texts[i] = ((IPickerViewData) item).getPickerViewText();
            } else {
                texts[i] = String.valueOf(item);
            }
        }
        return texts;
    }
}
