/*
 * Holds a place type code, its name and a selected flag for the goods filter. Every field can be
 * changed, so one list of these can be reused and the selection moved between entries.
 */
package com.calbedor.plugin.tour.entity;

/**
 * A place type of the goods filter; poiType 0 stands for all.
 */
public class TGoodsPoiSearchEntity {
    private int poiType;
    private String poiName;
    private boolean selected;

    public int getPoiType() {
        return poiType;
    }

    public void setPoiType(int poiType) {
        this.poiType = poiType;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
