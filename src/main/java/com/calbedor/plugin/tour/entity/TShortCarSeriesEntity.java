/*
 * Stores four strings for a car series and parcels them in declaration order: writeToParcel writes
 * carTypeId, carTypeName, carSeriesLogo and carSeriesName, and the Parcel constructor reads them
 * back in the same order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TShortCarSeriesEntity implements Parcelable {
    private String carTypeId;
    private String carTypeName;
    private String carSeriesLogo;
    private String carSeriesName;

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getCarSeriesLogo() {
        return carSeriesLogo;
    }

    public void setCarSeriesLogo(String carSeriesLogo) {
        this.carSeriesLogo = carSeriesLogo;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All four values are strings, so flags go unused; writeString also encodes null, so an unset
     * field comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.carTypeId);
        dest.writeString(this.carTypeName);
        dest.writeString(this.carSeriesLogo);
        dest.writeString(this.carSeriesName);
    }

    public TShortCarSeriesEntity() {
    }

    /**
     * Must stay in step with writeToParcel above; swapping two reads would not fail but would
     * quietly swap the values, e.g. carTypeName landing in carTypeId, since both are strings.
     */
    protected TShortCarSeriesEntity(Parcel in) {
        this.carTypeId = in.readString();
        this.carTypeName = in.readString();
        this.carSeriesLogo = in.readString();
        this.carSeriesName = in.readString();
    }

    public static final Creator<TShortCarSeriesEntity> CREATOR = new Creator<TShortCarSeriesEntity>() {
        @Override
        public TShortCarSeriesEntity createFromParcel(Parcel source) {
            return new TShortCarSeriesEntity(source);
        }

        @Override
        public TShortCarSeriesEntity[] newArray(int size) {
            return new TShortCarSeriesEntity[size];
        }
    };
}
