/*
 * Carries an evaluation section as a total count plus a list of TravelNoteEntity items. total is
 * set separately and not derived from the list, so it may differ from the list's size. The only
 * constructor reads a Parcel in the order total, then list, the same order writeToParcel uses.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TGuideHomeOGCEntity implements Parcelable {
    private int total;
    private ArrayList<TravelNoteEntity> travelList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeTypedList(this.travelList);
    }

    protected TGuideHomeOGCEntity(Parcel in) {
        this.total = in.readInt();
        // The list is rebuilt through TravelNoteEntity.CREATOR because writeTypedList keeps no
        // class names, and a list written as null reads back as null.
        this.travelList = in.createTypedArrayList(TravelNoteEntity.CREATOR);
    }

    public static final Parcelable.Creator<TGuideHomeOGCEntity> CREATOR = new Parcelable.Creator<TGuideHomeOGCEntity>() {
        @Override
        public TGuideHomeOGCEntity createFromParcel(Parcel source) {
            return new TGuideHomeOGCEntity(source);
        }

        @Override
        public TGuideHomeOGCEntity[] newArray(int size) {
            return new TGuideHomeOGCEntity[size];
        }
    };

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<TravelNoteEntity> getTravelList() {
        return travelList;
    }

    public void setTravelList(ArrayList<TravelNoteEntity> travelList) {
        this.travelList = travelList;
    }
}
