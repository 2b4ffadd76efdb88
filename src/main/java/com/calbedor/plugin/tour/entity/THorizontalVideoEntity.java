/*
 * Holds a video's address, caption text and quality type, and passes them between components as a
 * Parcelable. All three are strings with only getters, written and read in the order url, text,
 * type.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video a page asks to play full screen; type is its quality level (0, 1, 2 as text).
 */
public class THorizontalVideoEntity implements Parcelable {
    private String url;
    private String text;
    /**
     * Kept as a string, so callers compare or parse the quality level as text rather than as a
     * number.
     */
    private String type;

    public THorizontalVideoEntity() {
    }

    /**
     * Reads url, text and type in writeToParcel's order; swapping two of them would give no error,
     * only wrong values.
     */
    protected THorizontalVideoEntity(Parcel in) {
        url = in.readString();
        text = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(text);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<THorizontalVideoEntity> CREATOR = new Creator<THorizontalVideoEntity>() {
        @Override
        public THorizontalVideoEntity createFromParcel(Parcel in) {
            return new THorizontalVideoEntity(in);
        }

        @Override
        public THorizontalVideoEntity[] newArray(int size) {
            return new THorizontalVideoEntity[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }
}
