/*
 * Holds a sort option's code, name and selected flag for the goods filter. All three can be set,
 * so the selected entry can be moved within one shared list.
 */
package com.calbedor.plugin.tour.entity;

/**
 * A sort order of the goods filter.
 */
public class TGoodsSortFilterEntity {
    private int filterCode;
    private String filterName;
    private boolean selected;

    public int getFilterCode() {
        return filterCode;
    }

    public void setFilterCode(int filterCode) {
        this.filterCode = filterCode;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
