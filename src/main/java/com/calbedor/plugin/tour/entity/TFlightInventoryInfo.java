/*
 * Holds four strings, adult, all, baby and child, as a Parcelable that copies them to and from a
 * Parcel in that fixed order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TFlightInventoryInfo implements Parcelable {
    /**
     * All four values are kept as strings, and nothing here parses or checks them.
     */
    private String adult;
    private String all;
    private String baby;
    private String child;

    /**
     * The only constructor reads from a Parcel, so code outside this package and its subclasses
     * gets instances through CREATOR. A Parcel written with nulls yields null fields.
     */
    protected TFlightInventoryInfo(Parcel in) {
        adult = in.readString();
        all = in.readString();
        baby = in.readString();
        child = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adult);
        dest.writeString(all);
        dest.writeString(baby);
        dest.writeString(child);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TFlightInventoryInfo> CREATOR = new Creator<TFlightInventoryInfo>() {
        @Override
        public TFlightInventoryInfo createFromParcel(Parcel in) {
            return new TFlightInventoryInfo(in);
        }

        @Override
        public TFlightInventoryInfo[] newArray(int size) {
            return new TFlightInventoryInfo[size];
        }
    };

    public String getAdult() {
        return adult;
    }

    public void setAdult(String adult) {
        this.adult = adult;
    }

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getBaby() {
        return baby;
    }

    public void setBaby(String baby) {
        this.baby = baby;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }
}
