/*
 * Holds a stop city and the time spent there as two strings, and passes them between components as
 * a Parcelable. Both values are read-only through getters.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stop on the way of a flight: the city and the time spent there.
 */
public class TFlightStopInfoEntity implements Parcelable {
    private String city;
    private String time;

    public TFlightStopInfoEntity() {
    }

    /**
     * Reads city before time, matching writeToParcel; both are strings, so a swapped order would
     * go unnoticed and show the time as the city.
     */
    protected TFlightStopInfoEntity(Parcel in) {
        city = in.readString();
        time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TFlightStopInfoEntity> CREATOR = new Creator<TFlightStopInfoEntity>() {
        @Override
        public TFlightStopInfoEntity createFromParcel(Parcel in) {
            return new TFlightStopInfoEntity(in);
        }

        @Override
        public TFlightStopInfoEntity[] newArray(int size) {
            return new TFlightStopInfoEntity[size];
        }
    };

    public String getCity() {
        return city;
    }

    public String getTime() {
        return time;
    }
}
