/*
 * Carries a start date, an end date and a type between the date page and its caller as a Parcel.
 * The dates stay strings in whatever format the sender used and can only be read, while type can
 * only be set. The write and read order is startDate, endDate, type, and both methods must keep
 * it.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The date range handed to and back from the date page.
 */
public class TSelectDateEntity implements Parcelable {
    private String startDate;
    private String endDate;
    private int type;

    public TSelectDateEntity() {
    }

    protected TSelectDateEntity(Parcel in) {
        startDate = in.readString();
        endDate = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TSelectDateEntity> CREATOR = new Creator<TSelectDateEntity>() {
        @Override
        public TSelectDateEntity createFromParcel(Parcel in) {
            return new TSelectDateEntity(in);
        }

        @Override
        public TSelectDateEntity[] newArray(int size) {
            return new TSelectDateEntity[size];
        }
    };

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setType(int type) {
        this.type = type;
    }
}
