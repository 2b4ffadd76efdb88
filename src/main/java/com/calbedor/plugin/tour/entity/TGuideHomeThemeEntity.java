/*
 * Wraps one list of ThemeItemEntity values so it can be passed between Android components as a
 * Parcelable. The CREATOR rebuilds it through the protected Parcel constructor, which reads back
 * exactly what writeToParcel wrote.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TGuideHomeThemeEntity implements Parcelable {

    private ArrayList<ThemeItemEntity> zhuti;

    public static final Creator<TGuideHomeThemeEntity> CREATOR = new Creator<TGuideHomeThemeEntity>() {
        @Override
        public TGuideHomeThemeEntity createFromParcel(Parcel in) {
            return new TGuideHomeThemeEntity(in);
        }

        @Override
        public TGuideHomeThemeEntity[] newArray(int size) {
            return new TGuideHomeThemeEntity[size];
        }
    };

    protected TGuideHomeThemeEntity(Parcel in) {
        // A null list written by writeTypedList comes back as null here, not as an empty list, so
        // callers of getZhuti must check for null.
        zhuti = in.createTypedArrayList(ThemeItemEntity.CREATOR);
    }

    public TGuideHomeThemeEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(zhuti);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<ThemeItemEntity> getZhuti() {
        return zhuti;
    }

    public void setZhuti(ArrayList<ThemeItemEntity> zhuti) {
        this.zhuti = zhuti;
    }
}
