/*
 * Wraps an index and a list of sale groups as a Parcelable. Parcelling nests, since each
 * TBigSaleEntity writes its own shop list in turn.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TBigSaleListEntity implements Parcelable {
    /**
     * A plain int with no range check against the size of saleList.
     */
    private int index;
    private ArrayList<TBigSaleEntity> saleList;

    public TBigSaleListEntity() {
    }

    protected TBigSaleListEntity(Parcel in) {
        index = in.readInt();
        // Elements come back through TBigSaleEntity.CREATOR, which reads each group's own fields;
        // a null list reads back as null.
        saleList = in.createTypedArrayList(TBigSaleEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeTypedList(saleList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TBigSaleListEntity> CREATOR = new Creator<TBigSaleListEntity>() {
        @Override
        public TBigSaleListEntity createFromParcel(Parcel in) {
            return new TBigSaleListEntity(in);
        }

        @Override
        public TBigSaleListEntity[] newArray(int size) {
            return new TBigSaleListEntity[size];
        }
    };

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ArrayList<TBigSaleEntity> getSaleList() {
        return saleList;
    }

    public void setSaleList(ArrayList<TBigSaleEntity> saleList) {
        this.saleList = saleList;
    }
}
