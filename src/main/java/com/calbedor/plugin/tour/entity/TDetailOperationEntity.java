/*
 * Holds a title and two integer codes for one menu entry. All three fields are write-only here,
 * set one by one and read back only when the whole object is serialized.
 */
package com.calbedor.plugin.tour.entity;

/**
 * One entry of the author's operation menu on a travel note, handed to the page script as JSON.
 */
public class TDetailOperationEntity {
    private String title;
    private int operaType;
    private int actionType;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOperaType(int operaType) {
        this.operaType = operaType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
