package com.calbedor.plugin.tour.view.contrarywind.interfaces;

/**
 * Item Data Define
 *
 */

public interface IPickerViewData {
    /**
     * Returns the text a picker view shows for this item.
     */
    String getPickerViewText();
}
