package com.calbedor.plugin.tour.view.contrarywind.listener;

/**
 * Wheel item selection listener.
 */

public interface OnItemSelectedListener {
    /**
     * Called with the index of the wheel item that became selected.
     */
    void onItemSelected(int index);
}
