package com.calbedor.mainlib.business.analysis;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host's analytics parameter bag: named values in insertion order, each with an
 * optional slot number.
 */
public class UmsParams {
    private final Map<String, String> mValues = new LinkedHashMap<>();
    private final Map<String, Integer> mSlots = new LinkedHashMap<>();

    public void put(String key, String value, int slot) {
        mValues.put(key, value);
        mSlots.put(key, slot);
    }

    public void put(String key, String value) {
        mValues.put(key, value);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
