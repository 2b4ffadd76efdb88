/*
 * Plain holder with getters only and no Parcelable support, so it cannot be put into a Bundle as a
 * Parcelable, and nothing in the class itself assigns its fields.
 */
package com.calbedor.plugin.tour.entity;

/**
 * A tab of the travel home page; selected 1 marks the tab opened first, jumpUrl4Android the
 * page of a web tab.
 */
public class TMainTabEntity {
    private String code;
    private String name;
    private int selected;
    private String jumpUrl4Android;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getSelected() {
        return selected;
    }

    public String getJumpUrl4Android() {
        return jumpUrl4Android;
    }
}
