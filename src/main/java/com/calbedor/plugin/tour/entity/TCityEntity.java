/*
 * One picker city: getPickerViewText returns areaName as the label the picker shows, and
 * childrenNodes hold its districts. All fields have getters only.
 */
package com.calbedor.plugin.tour.entity;

import com.calbedor.plugin.tour.view.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;

/**
 * A city of the address picker with its districts.
 */
public class TCityEntity implements IPickerViewData {
    private String areaCode;
    private String areaName;
    private ArrayList<TDistrictEntity> childrenNodes;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public ArrayList<TDistrictEntity> getChildrenNodes() {
        return childrenNodes;
    }

    @Override
    public String getPickerViewText() {
        return areaName;
    }
}
