/*
 * Wraps a list of travel videos and a page-view id so that a whole page can be passed as a
 * Parcelable. Each element is written through TravelVideoEntity's own writeToParcel and read back
 * through its CREATOR.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TravelVideoListEntity implements Parcelable {

    /**
     * 旅行视频列表
     */
    
    private ArrayList<TravelVideoEntity> travelVideoList;
    
    private String pv_id;

    public TravelVideoListEntity() {
        super();
    }
    
    /**
     * The list is read first and pv_id second, matching writeToParcel. A null list that was
     * written out reads back as null.
     */
    protected TravelVideoListEntity(Parcel in) {
        travelVideoList=in.createTypedArrayList(TravelVideoEntity.CREATOR);
        pv_id=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(travelVideoList);
        dest.writeString(pv_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses this static factory to unparcel instances and arrays of this wrapper.
     */
    public static final Creator<TravelVideoListEntity> CREATOR = new Creator<TravelVideoListEntity>() {
        @Override
        public TravelVideoListEntity createFromParcel(Parcel in) {
            return new TravelVideoListEntity(in);
        }

        @Override
        public TravelVideoListEntity[] newArray(int size) {
            return new TravelVideoListEntity[size];
        }
    };

    public ArrayList<TravelVideoEntity> getTravelVideoList() {
        return travelVideoList;
    }

    public void setTravelVideoList(ArrayList<TravelVideoEntity> travelVideoList) {
        this.travelVideoList = travelVideoList;
    }

    public String getPv_id() {
        return pv_id;
    }

    public void setPv_id(String pv_id) {
        this.pv_id = pv_id;
    }
   
}
