/*
 * Holds one chip: content is fixed at construction, code is set only by the two-argument
 * constructor and otherwise stays null, and selected starts false and changes through setSelected.
 */
package com.calbedor.plugin.tour.entity;

/**
 * A selectable text chip: the text shown and an optional code that goes with it.
 */
public class TCommonStringEntity {
    private String content;
    private String code;
    private boolean selected;

    public TCommonStringEntity(String content) {
        this.content = content;
    }

    public TCommonStringEntity(String content, String code) {
        this.content = content;
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
