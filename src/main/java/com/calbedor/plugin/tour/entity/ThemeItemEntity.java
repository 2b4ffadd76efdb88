/*
 * One guide theme with its code, name, background image URL and content count, passed as a Parcel.
 * The three strings are written before contentNum and read back in that same order. There are no
 * setters, so a theme is filled only by deserialization or from a Parcel and then read through
 * getters.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A theme of the guide home page.
 */
public class ThemeItemEntity implements Parcelable {
    private String code;
    private String name;
    private String backImg;
    /**
     * An int that stays 0 when the source does not supply it.
     */
    private int contentNum;

    public ThemeItemEntity() {
    }

    protected ThemeItemEntity(Parcel in) {
        code = in.readString();
        name = in.readString();
        backImg = in.readString();
        contentNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(backImg);
        dest.writeInt(contentNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThemeItemEntity> CREATOR = new Creator<ThemeItemEntity>() {
        @Override
        public ThemeItemEntity createFromParcel(Parcel in) {
            return new ThemeItemEntity(in);
        }

        @Override
        public ThemeItemEntity[] newArray(int size) {
            return new ThemeItemEntity[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getBackImg() {
        return backImg;
    }

    public int getContentNum() {
        return contentNum;
    }
}
