/*
 * Holds the icon address, subtitle and text of one service item, and passes them between
 * components as a Parcelable. All three are strings with only getters. The parcel order of icon,
 * subtitle, text is the one shared rule between writing and reading.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One service item of the flight home page.
 */
public class TFlightHomeInfoDetailEntity implements Parcelable {
    private String iconUrl;
    private String subTitle;
    private String text;

    public TFlightHomeInfoDetailEntity() {
    }

    /**
     * Reads iconUrl, subTitle and text in that order; a swap here would show the subtitle where
     * the text belongs without any error.
     */
    protected TFlightHomeInfoDetailEntity(Parcel in) {
        iconUrl = in.readString();
        subTitle = in.readString();
        text = in.readString();
    }

    /**
     * A null field is written as a null marker and comes back as null, so a missing icon stays
     * missing after parceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
        dest.writeString(subTitle);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TFlightHomeInfoDetailEntity> CREATOR = new Creator<TFlightHomeInfoDetailEntity>() {
        @Override
        public TFlightHomeInfoDetailEntity createFromParcel(Parcel in) {
            return new TFlightHomeInfoDetailEntity(in);
        }

        @Override
        public TFlightHomeInfoDetailEntity[] newArray(int size) {
            return new TFlightHomeInfoDetailEntity[size];
        }
    };

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getText() {
        return text;
    }
}
