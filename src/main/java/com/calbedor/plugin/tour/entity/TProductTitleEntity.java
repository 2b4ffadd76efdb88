/*
 * A mutable holder filled through setters. It implements neither Parcelable nor Serializable, so
 * it cannot be put into an Intent or Bundle as it stands.
 */
package com.calbedor.plugin.tour.entity;

/**
 * A section title of a place page, with the number of entries and a "more" arrow.
 */
public class TProductTitleEntity {
    private String title;
    /**
     * Defaults to 0 until setCount is called, so a heading built without it reports no entries.
     */
    private int count;
    private boolean hasMoreIcon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHasMoreIcon() {
        return hasMoreIcon;
    }

    public void setHasMoreIcon(boolean hasMoreIcon) {
        this.hasMoreIcon = hasMoreIcon;
    }
}
