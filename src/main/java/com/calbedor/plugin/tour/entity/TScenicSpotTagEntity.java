/*
 * The tab code and name have no setters, so the two-argument constructor is the only shown way to
 * fill them.
 */
package com.calbedor.plugin.tour.entity;

/**
 * A theme tab of the scenic spot list.
 */
public class TScenicSpotTagEntity {
    private String tagCode;
    private String tagName;

    public TScenicSpotTagEntity() {
    }

    public TScenicSpotTagEntity(String tagCode, String tagName) {
        this.tagCode = tagCode;
        this.tagName = tagName;
    }

    public String getTagCode() {
        return tagCode;
    }

    public String getTagName() {
        return tagName;
    }
}
