/*
 * Immutable pair of a date string and a holiday name, set once in the constructor and read through
 * the two getters.
 */
package com.calbedor.plugin.tour.entity;

/**
 * A holiday offered as a quick pick of the trip date picker.
 */
public class TFestivalEntity {
    private String dateStr;
    private String name;

    public TFestivalEntity(String dateStr, String name) {
        this.dateStr = dateStr;
        this.name = name;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getName() {
        return name;
    }
}
