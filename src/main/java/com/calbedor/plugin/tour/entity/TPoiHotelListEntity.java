/*
 * Wraps a single list of wineshop entries so it can travel in a Parcel or Bundle as one
 * Parcelable.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @className TPoiHotelListEntity
 */
public class TPoiHotelListEntity implements Parcelable {
    private ArrayList<TWinesShopsEntity> list;////////////酒店信息列表

    public TPoiHotelListEntity() {

    }

    /**
     * A list written as null reads back as null, so callers of getList must handle both null and
     * empty.
     */
    protected TPoiHotelListEntity(Parcel in) {
        list = in.createTypedArrayList(TWinesShopsEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Writes only the list; each element writes itself through its own writeToParcel.
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TPoiHotelListEntity> CREATOR = new Creator<TPoiHotelListEntity>() {
        @Override
        public TPoiHotelListEntity createFromParcel(Parcel in) {
            return new TPoiHotelListEntity(in);
        }

        @Override
        public TPoiHotelListEntity[] newArray(int size) {
            return new TPoiHotelListEntity[size];
        }
    };

    public ArrayList<TWinesShopsEntity> getList() {
        return list;
    }

    public void setList(ArrayList<TWinesShopsEntity> list) {
        this.list = list;
    }
}
