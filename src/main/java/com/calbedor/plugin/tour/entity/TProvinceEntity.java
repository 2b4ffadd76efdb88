/*
 * One province of the address picker: its code, name and child cities, readable only through
 * getters once filled.
 */
package com.calbedor.plugin.tour.entity;

import com.calbedor.plugin.tour.view.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;

/**
 * A province of the address picker with its cities (TGetAddressBaseInfoServant).
 */
public class TProvinceEntity implements IPickerViewData {
    private String areaCode;
    private String areaName;
    private ArrayList<TCityEntity> childrenNodes;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public ArrayList<TCityEntity> getChildrenNodes() {
        return childrenNodes;
    }

    /**
     * The picker shows whatever this returns, so the province name is the visible label. A null
     * name gives the wheel a null label.
     */
    @Override
    public String getPickerViewText() {
        return areaName;
    }
}
