/*
 * Holds a list of TGuideHomeEntranceEntity items and carries it through a Parcel as a typed list;
 * the no-argument constructor leaves the list null until setEntranceList runs.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TGuideHomeEntranceListEntity implements Parcelable {
   private ArrayList<TGuideHomeEntranceEntity>entranceList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.entranceList);
    }

    public TGuideHomeEntranceListEntity() {
    }

    protected TGuideHomeEntranceListEntity(Parcel in) {
        // Elements are rebuilt through TGuideHomeEntranceEntity.CREATOR, since writeTypedList
        // stores no class names. A list written as null reads back as null, and null elements
        // inside it stay null.
        this.entranceList = in.createTypedArrayList(TGuideHomeEntranceEntity.CREATOR);
    }

    public static final Parcelable.Creator<TGuideHomeEntranceListEntity> CREATOR = new Parcelable.Creator<TGuideHomeEntranceListEntity>() {
        @Override
        public TGuideHomeEntranceListEntity createFromParcel(Parcel source) {
            return new TGuideHomeEntranceListEntity(source);
        }

        @Override
        public TGuideHomeEntranceListEntity[] newArray(int size) {
            return new TGuideHomeEntranceListEntity[size];
        }
    };

    public ArrayList<TGuideHomeEntranceEntity> getEntranceList() {
        return entranceList;
    }

    public void setEntranceList(ArrayList<TGuideHomeEntranceEntity> entranceList) {
        this.entranceList = entranceList;
    }
}
