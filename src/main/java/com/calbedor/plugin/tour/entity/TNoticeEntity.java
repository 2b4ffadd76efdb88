/*
 * Title and text of a notice, read-only from outside and rebuilt from a Parcel. writeToParcel
 * writes title then text, and the protected constructor reads them back in that order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The notice of the flight home page.
 */
public class TNoticeEntity implements Parcelable {
    private String title;
    private String text;

    public TNoticeEntity() {
    }

    /**
     * With no setters, this constructor and the null defaults are the only ways this class sets
     * its two strings.
     */
    protected TNoticeEntity(Parcel in) {
        title = in.readString();
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TNoticeEntity> CREATOR = new Creator<TNoticeEntity>() {
        @Override
        public TNoticeEntity createFromParcel(Parcel in) {
            return new TNoticeEntity(in);
        }

        @Override
        public TNoticeEntity[] newArray(int size) {
            return new TNoticeEntity[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
