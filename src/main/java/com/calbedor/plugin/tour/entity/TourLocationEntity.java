/*
 * A read-only place result holding a code, a second code zcode, a title, the title of the
 * enclosing place and a numeric type. It has no setters or constructor arguments, so its fields
 * are set only by whatever deserializes it.
 */
package com.calbedor.plugin.tour.entity;

/**
 * A place found when choosing where a trip goes; parenttitle is the place it lies in.
 */
public class TourLocationEntity {
    private String code;
    private String zcode;
    private String title;
    private String parenttitle;
    private int type;

    public String getCode() {
        return code;
    }

    public String getZcode() {
        return zcode;
    }

    public String getTitle() {
        return title;
    }

    public String getParenttitle() {
        return parenttitle;
    }

    public int getType() {
        return type;
    }
}
