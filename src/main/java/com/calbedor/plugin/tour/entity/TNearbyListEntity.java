/*
 * Wraps one list of TNearbyEntity items so the whole list can cross Android components as a single
 * Parcelable. writeToParcel writes the list with writeTypedList, and the Parcel constructor,
 * reached through CREATOR, rebuilds it with TNearbyEntity.CREATOR. A null list is written as a
 * count of -1 and read back as null.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TNearbyListEntity implements Parcelable {
    /**
     * Stays null on objects made by the no-argument constructor until setMyNearList is called.
     */
    private ArrayList<TNearbyEntity> myNearList;

    public TNearbyListEntity() {
        super();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(myNearList);
    }

    public int describeContents() {
        return 0;
    }

    protected TNearbyListEntity(Parcel in) {
        myNearList = in.createTypedArrayList(TNearbyEntity.CREATOR);
    }

    public ArrayList<TNearbyEntity> getMyNearList() {
        return myNearList;
    }

    public void setMyNearList(ArrayList<TNearbyEntity> myNearList) {
        this.myNearList = myNearList;
    }


    public static final Parcelable.Creator<TNearbyListEntity> CREATOR = new Parcelable.Creator<TNearbyListEntity>() {

        @Override
        public TNearbyListEntity createFromParcel(Parcel in) {
            return new TNearbyListEntity(in);
        }

        @Override
        public TNearbyListEntity[] newArray(int size) {
            return new TNearbyListEntity[size];
        }
    };
}
