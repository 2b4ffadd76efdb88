/*
 * Wraps one tip string so it can be passed in a Parcel. The string is written and read as the only
 * value.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @className TPoiTipsEntity
 */
public class TPoiTipsEntity implements Parcelable {
    private String tips;

    public TPoiTipsEntity() {

    }

    protected TPoiTipsEntity(Parcel in) {
        // A null tip is written as a null string and reads back as null.
        tips = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(tips);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TPoiTipsEntity> CREATOR = new Creator<TPoiTipsEntity>() {
        @Override
        public TPoiTipsEntity createFromParcel(Parcel in) {
            return new TPoiTipsEntity(in);
        }

        @Override
        public TPoiTipsEntity[] newArray(int size) {
            return new TPoiTipsEntity[size];
        }
    };

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
