/*
 * Indexes are zero-based positions in the lists given to setPicker; a hidden wheel reports 0.
 */
package com.calbedor.plugin.tour.view.pickerview.listener;

import android.view.View;

/**
 * Told the chosen index of each wheel when the options picker is confirmed.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
