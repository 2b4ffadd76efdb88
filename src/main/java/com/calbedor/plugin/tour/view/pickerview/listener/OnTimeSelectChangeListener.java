/*
 * Fires on the main thread while the wheels scroll, before any confirm, with milliseconds set to
 * zero.
 */
package com.calbedor.plugin.tour.view.pickerview.listener;

import java.util.Date;

/**
 * Told the date the time picker's wheels show each time one of them stops on a new value.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
