/*
 * Holds a list of shop items with a display flag and a server timestamp, and passes the whole
 * block as a Parcelable. The list is parceled through TGoodsItemEntity.CREATOR, so each item is
 * written and rebuilt by that class's own parcel code. All three values are read-only through
 * getters.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The shops block of a destination page; showFlag 1 adds a "more" row, currentTime is the
 * server time the shop countdowns run against.
 */
public class TGoodsEntity implements Parcelable {
    private long currentTime;
    /**
     * Defaults to 0 when absent, which under the class comment's rule means no extra "more" row.
     */
    private int showFlag;
    private List<TGoodsItemEntity> shopList;

    public TGoodsEntity() {
    }

    protected TGoodsEntity(Parcel in) {
        currentTime = in.readLong();
        showFlag = in.readInt();
        // Rebuilds the list with TGoodsItemEntity's CREATOR; a list written as null comes back as
        // null, not as an empty list.
        shopList = in.createTypedArrayList(TGoodsItemEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(currentTime);
        dest.writeInt(showFlag);
        // Must stay after the long and the int so the constructor reads the list from the right
        // position.
        dest.writeTypedList(shopList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TGoodsEntity> CREATOR = new Creator<TGoodsEntity>() {
        @Override
        public TGoodsEntity createFromParcel(Parcel in) {
            return new TGoodsEntity(in);
        }

        @Override
        public TGoodsEntity[] newArray(int size) {
            return new TGoodsEntity[size];
        }
    };

    public long getCurrentTime() {
        return currentTime;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public List<TGoodsItemEntity> getShopList() {
        return shopList;
    }
}
