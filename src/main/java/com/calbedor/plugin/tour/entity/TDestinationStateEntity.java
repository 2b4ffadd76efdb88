/*
 * Holds one region tab of the destination picker: a title, its tag list and whether the tab is
 * selected. Title and tag have only getters, so they are filled from outside the setters; only
 * check can be changed through the class.
 */
package com.calbedor.plugin.tour.entity;

import java.util.ArrayList;

/**
 * A region tab of the destination picker with its tags (TGetDestinationListServant).
 */
public class TDestinationStateEntity {
    private String title;
    private ArrayList<TDestinationTagEntity> tag;
    private boolean check;

    public String getTitle() {
        return title;
    }

    public ArrayList<TDestinationTagEntity> getTag() {
        return tag;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
