/*
 * Holds an entrance's name and icon address, and passes them between components as a Parcelable.
 * Both fields can be set after creation. They must be written and read in the same order: name,
 * then url.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entrance of the guide home page: its name and its icon.
 */
public class TGuideHomeEntranceEntity implements Parcelable {
    private String name;
    private String url;

    public TGuideHomeEntranceEntity() {
    }

    /**
     * Reads name and then url; writeToParcel writes them in this same order.
     */
    protected TGuideHomeEntranceEntity(Parcel in) {
        name = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TGuideHomeEntranceEntity> CREATOR = new Creator<TGuideHomeEntranceEntity>() {
        @Override
        public TGuideHomeEntranceEntity createFromParcel(Parcel in) {
            return new TGuideHomeEntranceEntity(in);
        }

        @Override
        public TGuideHomeEntranceEntity[] newArray(int size) {
            return new TGuideHomeEntranceEntity[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Replaces the icon address only on this object; a copy already written to a parcel keeps the
     * old value.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
