/*
 * Holds a district's code and name. getPickerViewText returns the name, so the picker wheel shows
 * areaName while areaCode stays on the chosen entry.
 */
package com.calbedor.plugin.tour.entity;

import com.calbedor.plugin.tour.view.contrarywind.interfaces.IPickerViewData;

/**
 * A district of the address picker.
 */
public class TDistrictEntity implements IPickerViewData {
    private String areaCode;
    private String areaName;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String getPickerViewText() {
        return areaName;
    }
}
