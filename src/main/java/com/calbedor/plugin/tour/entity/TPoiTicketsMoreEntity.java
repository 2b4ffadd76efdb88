/*
 * Holds the label and expanded state of a "more" button for the ticket list. It parcels the label
 * as a string and the state as one byte.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @className TPoiTicketsMoreEntity
 */
public class TPoiTicketsMoreEntity implements Parcelable {
    private String btnName;
    private boolean isExpand;

    public TPoiTicketsMoreEntity() {

    }

    protected TPoiTicketsMoreEntity(Parcel in) {
        btnName = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        isExpand = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(btnName);
        // The boolean is stored as a byte. For example, true is written as 1 and read back as
        // true, and false as 0.
        dest.writeByte((byte) (isExpand ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TPoiTicketsMoreEntity> CREATOR = new Creator<TPoiTicketsMoreEntity>() {
        @Override
        public TPoiTicketsMoreEntity createFromParcel(Parcel in) {
            return new TPoiTicketsMoreEntity(in);
        }

        @Override
        public TPoiTicketsMoreEntity[] newArray(int size) {
            return new TPoiTicketsMoreEntity[size];
        }
    };

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * The setter is named setExpand to match the isExpand getter, but it writes the isExpand
     * field.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
