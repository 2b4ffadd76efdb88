/*
 * Groups browse-history entries under one date string as a Parcelable. The date string is written
 * first, then the typed list, and the Parcel constructor reads them in that order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TBrowseHistoryListEntity implements Parcelable{
    private String dateStr;
    private ArrayList<TBrowseHistoryEntity> list;


    public TBrowseHistoryListEntity() {
    }

    protected TBrowseHistoryListEntity(Parcel in) {
        dateStr = in.readString();
        // Entries are rebuilt with TBrowseHistoryEntity.CREATOR; a list written as null comes back
        // as null rather than empty.
        list = in.createTypedArrayList(TBrowseHistoryEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateStr);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TBrowseHistoryListEntity> CREATOR = new Creator<TBrowseHistoryListEntity>() {
        @Override
        public TBrowseHistoryListEntity createFromParcel(Parcel in) {
            return new TBrowseHistoryListEntity(in);
        }

        @Override
        public TBrowseHistoryListEntity[] newArray(int size) {
            return new TBrowseHistoryListEntity[size];
        }
    };

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public ArrayList<TBrowseHistoryEntity> getList() {
        return list;
    }

    public void setList(ArrayList<TBrowseHistoryEntity> list) {
        // Keeps the passed list itself, so the caller and this entity share it.
        this.list = list;
    }
}
