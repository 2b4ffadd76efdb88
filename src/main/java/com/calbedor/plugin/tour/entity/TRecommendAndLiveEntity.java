/*
 * Pairs a list of live entries with a list of recommendation-position entries and carries both
 * across a Parcel, liveList first and activityList second.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TRecommendAndLiveEntity implements Parcelable {

    private ArrayList<TLiveEntity> liveList;

    private ArrayList<TRecommendPositionEntity> activityList;

    /**
     * Both lists stay null until they are set or read from a Parcel.
     */
    public TRecommendAndLiveEntity() {}

    /**
     * Reads liveList before activityList, matching writeToParcel at the end of the class. The two
     * lists hold different element types, so swapping the order would misread the data.
     */
    protected TRecommendAndLiveEntity(Parcel in) {
        liveList = in.createTypedArrayList(TLiveEntity.CREATOR);
        activityList = in.createTypedArrayList(TRecommendPositionEntity.CREATOR);
    }

    public static final Creator<TRecommendAndLiveEntity> CREATOR = new Creator<TRecommendAndLiveEntity>() {
        @Override
        public TRecommendAndLiveEntity createFromParcel(Parcel in) {
            return new TRecommendAndLiveEntity(in);
        }

        @Override
        public TRecommendAndLiveEntity[] newArray(int size) {
            return new TRecommendAndLiveEntity[size];
        }
    };

    public ArrayList<TLiveEntity> getLiveList() {
        return liveList;
    }

    public void setLiveList(ArrayList<TLiveEntity> liveList) {
        this.liveList = liveList;
    }

    public ArrayList<TRecommendPositionEntity> getActivityList() {
        return activityList;
    }

    public void setActivityList(ArrayList<TRecommendPositionEntity> activityList) {
        this.activityList = activityList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null lists are written as null markers and come back null through createTypedArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(liveList);
        dest.writeTypedList(activityList);
    }
}
