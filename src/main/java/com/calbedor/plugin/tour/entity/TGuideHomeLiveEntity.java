/*
 * Carries a live section as a total count plus a list of TLiveListEntity items. total is stored on
 * its own and is not computed from the list's size, so the two can differ. The only constructor
 * reads a Parcel, with total before the list, matching writeToParcel.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TGuideHomeLiveEntity implements Parcelable {
    private int total;
    private ArrayList<TLiveListEntity> liveList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeTypedList(this.liveList);
    }

    protected TGuideHomeLiveEntity(Parcel in) {
        this.total = in.readInt();
        // writeTypedList keeps no class names, so the list is rebuilt through
        // TLiveListEntity.CREATOR, and a null list stays null.
        this.liveList = in.createTypedArrayList(TLiveListEntity.CREATOR);
    }

    public static final Parcelable.Creator<TGuideHomeLiveEntity> CREATOR = new Parcelable.Creator<TGuideHomeLiveEntity>() {
        @Override
        public TGuideHomeLiveEntity createFromParcel(Parcel source) {
            return new TGuideHomeLiveEntity(source);
        }

        @Override
        public TGuideHomeLiveEntity[] newArray(int size) {
            return new TGuideHomeLiveEntity[size];
        }
    };

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<TLiveListEntity> getLiveList() {
        return liveList;
    }

    public void setLiveList(ArrayList<TLiveListEntity> liveList) {
        this.liveList = liveList;
    }
}
