/*
 * Holds one sale group as a Parcelable: a show flag, a list of nearby shops, a tag name and a tag
 * id. writeToParcel writes an int, a typed list, a string and an int, and the Parcel constructor
 * reads them back in that order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TBigSaleEntity implements Parcelable{
    private int showFlag;
    private ArrayList<TNearbyEntity> shopList;
    private String tagName;
    private int tagId;

    public TBigSaleEntity() {
    }

    protected TBigSaleEntity(Parcel in) {
        showFlag = in.readInt();
        // Each shop is rebuilt through TNearbyEntity.CREATOR, and a null list stays null.
        shopList = in.createTypedArrayList(TNearbyEntity.CREATOR);
        tagName = in.readString();
        tagId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(showFlag);
        dest.writeTypedList(shopList);
        dest.writeString(tagName);
        // Swapping the two int writes without also swapping the reads would silently trade the
        // values of showFlag and tagId, with no error.
        dest.writeInt(tagId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TBigSaleEntity> CREATOR = new Creator<TBigSaleEntity>() {
        @Override
        public TBigSaleEntity createFromParcel(Parcel in) {
            return new TBigSaleEntity(in);
        }

        @Override
        public TBigSaleEntity[] newArray(int size) {
            return new TBigSaleEntity[size];
        }
    };

    public int getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public ArrayList<TNearbyEntity> getShopList() {
        return shopList;
    }

    public void setShopList(ArrayList<TNearbyEntity> shopList) {
        this.shopList = shopList;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
