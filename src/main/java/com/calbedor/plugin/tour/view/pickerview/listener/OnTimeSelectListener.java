/*
 * Hidden wheels keep their starting current-time values, so the date still carries them.
 */
package com.calbedor.plugin.tour.view.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the chosen date when the time picker is confirmed.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
