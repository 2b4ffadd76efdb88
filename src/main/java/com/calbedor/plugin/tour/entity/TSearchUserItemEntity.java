/*
 * One user row of a search result, with counts of travel notes, stories and fans. Only the follow
 * state and type have setters, so a follow toggle can update the row in place while the counts and
 * profile fields stay as loaded. The counts are ints that default to 0 when the source leaves them
 * out.
 */
package com.calbedor.plugin.tour.entity;

/**
 * A user found by a search; attention 0 means not followed yet.
 */
public class TSearchUserItemEntity {
    private int uId;
    private String userName;
    private String avatar;
    private int travelNum;
    private int stroyNum;
    private int fansNum;
    private int attention;
    private int type;

    public int getuId() {
        return uId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getTravelNum() {
        return travelNum;
    }

    public int getStroyNum() {
        return stroyNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
