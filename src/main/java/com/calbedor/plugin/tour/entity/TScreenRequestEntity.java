/*
 * Holds a set of filter and sort options and parcels them. The no-argument constructor fills in
 * defaults, while the Parcel constructor takes every value from the stream written by
 * writeToParcel, including the two booleans, which travel as single bytes.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TScreenRequestEntity implements Parcelable {
    private int  cabinId;
    private String  carrier;
    private boolean onlyThrough;
    private String planeType;
    private int priceSort;
    private boolean screeShare;
    private String timeId;
    private int timeSort;

    /**
     * Gives new instances non-null empty strings for carrier, planeType and timeId and a priceSort
     * of 1; cabinId and timeSort stay at 0 and both booleans at false. These defaults apply only
     * here, not when rebuilding from a Parcel.
     */
    public TScreenRequestEntity() {
        setCarrier("");
        setPlaneType("");
        setPriceSort(1);
        setTimeId("");
    }

    protected TScreenRequestEntity(Parcel in) {
        cabinId = in.readInt();
        carrier = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes for
        // onlyThrough.
        onlyThrough = in.readByte() != 0;
        planeType = in.readString();
        priceSort = in.readInt();
        screeShare = in.readByte() != 0;
        timeId = in.readString();
        timeSort = in.readInt();
    }

    public static final Creator<TScreenRequestEntity> CREATOR = new Creator<TScreenRequestEntity>() {
        @Override
        public TScreenRequestEntity createFromParcel(Parcel in) {
            return new TScreenRequestEntity(in);
        }

        @Override
        public TScreenRequestEntity[] newArray(int size) {
            return new TScreenRequestEntity[size];
        }
    };

    public int getCabinId() {
        return cabinId;
    }

    public void setCabinId(int cabinId) {
        this.cabinId = cabinId;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public boolean isOnlyThrough() {
        return onlyThrough;
    }

    public void setOnlyThrough(boolean onlyThrough) {
        this.onlyThrough = onlyThrough;
    }

    public String getPlaneType() {
        return planeType;
    }

    public void setPlaneType(String planeType) {
        this.planeType = planeType;
    }

    public int getPriceSort() {
        return priceSort;
    }

    public void setPriceSort(int priceSort) {
        this.priceSort = priceSort;
    }

    public boolean isScreeShare() {
        return screeShare;
    }

    public void setScreeShare(boolean screeShare) {
        this.screeShare = screeShare;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public int getTimeSort() {
        return timeSort;
    }

    public void setTimeSort(int timeSort) {
        this.timeSort = timeSort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are packed as one byte each, 1 for true and 0 for false; the sequence int, string,
     * byte, string, int, byte, string, int must match the constructor's reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cabinId);
        dest.writeString(carrier);
        dest.writeByte((byte) (onlyThrough ? 1 : 0));
        dest.writeString(planeType);
        dest.writeInt(priceSort);
        dest.writeByte((byte) (screeShare ? 1 : 0));
        dest.writeString(timeId);
        dest.writeInt(timeSort);
    }
}
