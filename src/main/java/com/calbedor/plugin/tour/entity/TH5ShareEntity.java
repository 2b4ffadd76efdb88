/*
 * Holds one share option as a type code plus the title, text, image address, link and scheme used
 * to build it. All fields are read-only through getters, so the entry is filled without the
 * class's own setters.
 */
package com.calbedor.plugin.tour.entity;

/**
 * One share entry of a page (TPlayWayActivity); the entry of type 7 builds the car friends' link.
 */
public class TH5ShareEntity {
    private int type;
    private String title;
    private String content;
    private String shareImgUrl;
    private String shareUrl;
    private String scheme;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getScheme() {
        return scheme;
    }
}
