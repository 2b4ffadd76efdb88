/*
 * Holds a cabin class's display name and integer code, fixed by the constructor, plus a selected
 * flag that is the only mutable state.
 */
package com.calbedor.plugin.tour.entity;

/**
 * A cabin class of the flight search.
 */
public class TFlightSpaceEntity {
    private int code;
    private String name;
    private boolean selected;

    public TFlightSpaceEntity(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
