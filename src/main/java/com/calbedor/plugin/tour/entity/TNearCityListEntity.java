/*
 * Pairs an integer index with a list of nearby entries and makes the pair Parcelable. The int is
 * written first and the typed list second, and the Parcel constructor reads them in that order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TNearCityListEntity implements Parcelable {
    private int index;
    private ArrayList<TAroundEntity> nearCity;

    /**
     * Until the setters run, index is 0 and nearCity is null.
     */
    public TNearCityListEntity() {

    }

    protected TNearCityListEntity(Parcel in) {
        index = in.readInt();
        // List elements are rebuilt with TAroundEntity.CREATOR. A null list was written as length
        // -1 and comes back as null.
        nearCity = in.createTypedArrayList(TAroundEntity.CREATOR);
    }

    public static final Creator<TNearCityListEntity> CREATOR = new Creator<TNearCityListEntity>() {
        @Override
        public TNearCityListEntity createFromParcel(Parcel in) {
            return new TNearCityListEntity(in);
        }

        @Override
        public TNearCityListEntity[] newArray(int size) {
            return new TNearCityListEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeTypedList(nearCity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ArrayList<TAroundEntity> getNearCity() {
        return nearCity;
    }

    public void setNearCity(ArrayList<TAroundEntity> nearCity) {
        this.nearCity = nearCity;
    }
}
