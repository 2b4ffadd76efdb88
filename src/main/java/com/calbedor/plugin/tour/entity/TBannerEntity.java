/*
 * Groups a city name and code with two lists for a banner, as a Parcelable. Only the city name,
 * the city code and mainFunEntities are parcelled, in that order; wonderfulListBeans is not
 * written.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TBannerEntity implements Parcelable {
    private String cityName;
    private String cityCode;
    /**
     * Not written to the parcel, so an instance rebuilt through CREATOR has this set to null,
     * whatever it held before.
     */
    private ArrayList<Object> wonderfulListBeans;
    private ArrayList<TMainFunEntity> mainFunEntities;

    public TBannerEntity() {
    }

    protected TBannerEntity(Parcel in) {
        cityName = in.readString();
        cityCode = in.readString();
        // The element type is fixed by TMainFunEntity.CREATOR, and a list written as null reads
        // back as null.
        mainFunEntities = in.createTypedArrayList(TMainFunEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeString(cityCode);
        dest.writeTypedList(mainFunEntities);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TBannerEntity> CREATOR = new Creator<TBannerEntity>() {
        @Override
        public TBannerEntity createFromParcel(Parcel in) {
            return new TBannerEntity(in);
        }

        @Override
        public TBannerEntity[] newArray(int size) {
            return new TBannerEntity[size];
        }
    };

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public ArrayList<Object> getWonderfulListBeans() {
        return wonderfulListBeans;
    }

    public void setWonderfulListBeans(ArrayList<Object> wonderfulListBeans) {
        this.wonderfulListBeans = wonderfulListBeans;
    }

    public ArrayList<TMainFunEntity> getMainFunEntities() {
        return mainFunEntities;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setMainFunEntities(ArrayList<TMainFunEntity> mainFunEntities) {
        this.mainFunEntities = mainFunEntities;
    }
}
