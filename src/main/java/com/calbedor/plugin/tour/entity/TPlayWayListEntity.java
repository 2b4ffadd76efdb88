/*
 * Groups play-way tabs under a destination city name and moves the pair through Parcel, city first
 * and then the tab list, with each tab written by TPlayWayEntity's own writeToParcel.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TPlayWayListEntity implements Parcelable {

    private String cityName;//目的地
    private ArrayList<TPlayWayEntity> playRank;


    /**
     * Leaves both fields null until they are set.
     */
    public TPlayWayListEntity() {
    }

    protected TPlayWayListEntity(Parcel in) {
        this.cityName = in.readString();
        // A list written as null comes back null, not empty, so callers of getPlayRank must check
        // for it.
        this.playRank = in.createTypedArrayList(TPlayWayEntity.CREATOR);
    }

    public static final Creator<TPlayWayListEntity> CREATOR = new Creator<TPlayWayListEntity>() {
        @Override
        public TPlayWayListEntity createFromParcel(Parcel source) {
            return new TPlayWayListEntity(source);
        }

        @Override
        public TPlayWayListEntity[] newArray(int size) {
            return new TPlayWayListEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cityName);
        dest.writeTypedList(this.playRank);
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public ArrayList<TPlayWayEntity> getPlayRank() {
        return playRank;
    }

    public void setPlayRank(ArrayList<TPlayWayEntity> playRank) {
        this.playRank = playRank;
    }
}
