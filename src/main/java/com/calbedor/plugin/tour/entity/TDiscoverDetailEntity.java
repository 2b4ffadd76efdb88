/*
 * Gathers the sections of a discover detail page into one Parcelable so the whole page can be
 * passed at once. The sections are a header, goods data, a destination, and four lists: play
 * ranking, near cities, nearby entries and big sales. Each nested object parcels itself; this
 * class only fixes the order. The three single objects go first through writeParcelable, then the
 * four lists through writeTypedList. The Parcel constructor reads them back in that same order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TDiscoverDetailEntity implements Parcelable {
    //头部数据
    private TDestinationHeaderEntity header;
    //商品数据
    private TGoodsEntity shop;
    //攻略目的地
    private TProductDesEntity destination;
    //玩法榜
    private ArrayList<TPlayWayEntity> playRank;
    //周边结构体
    private ArrayList<TAroundEntity> nearCity;
    //找Hi 周边数据
    private ArrayList<TNearbyEntity> myNearList;
    //超值大促
    private ArrayList<TBigSaleEntity> worthSale;

    /**
     * These list accessors return and store the caller's list instance itself, not a copy.
     */
    public ArrayList<TAroundEntity> getNearCity() {
        return nearCity;
    }

    public void setNearCity(ArrayList<TAroundEntity> nearCity) {
        this.nearCity = nearCity;
    }

    public ArrayList<TNearbyEntity> getMyNearList() {
        return myNearList;
    }

    public void setMyNearList(ArrayList<TNearbyEntity> myNearList) {
        this.myNearList = myNearList;
    }

    public TDestinationHeaderEntity getHeader() {
        return header;
    }

    public void setHeader(TDestinationHeaderEntity header) {
        this.header = header;
    }

    public TGoodsEntity getShop() {
        return shop;
    }

    public void setShop(TGoodsEntity shop) {
        this.shop = shop;
    }

    public TProductDesEntity getDestination() {
        return destination;
    }

    public void setDestination(TProductDesEntity destination) {
        this.destination = destination;
    }

    public ArrayList<TPlayWayEntity> getPlayRank() {
        return playRank;
    }

    public void setPlayRank(ArrayList<TPlayWayEntity> playRank) {
        this.playRank = playRank;
    }

    public TDiscoverDetailEntity() {
    }

    protected TDiscoverDetailEntity(Parcel in) {
        // Each single section is read with its own class loader so readParcelable can find its
        // class. A section written as null comes back as null.
        header = in.readParcelable(TDestinationHeaderEntity.class.getClassLoader());
        shop = in.readParcelable(TGoodsEntity.class.getClassLoader());
        destination = in.readParcelable(TProductDesEntity.class.getClassLoader());
        // The lists are rebuilt with each element type's CREATOR, in the order playRank, nearCity,
        // myNearList, worthSale. Changing that order without changing writeToParcel would apply
        // the wrong CREATOR to each list's data.
        playRank = in.createTypedArrayList(TPlayWayEntity.CREATOR);
        nearCity = in.createTypedArrayList(TAroundEntity.CREATOR);
        myNearList=in.createTypedArrayList(TNearbyEntity.CREATOR);
        worthSale = in.createTypedArrayList(TBigSaleEntity.CREATOR);
    }

    /**
     * Parcel rebuilds the whole page through this CREATOR. newArray returns a null-filled array.
     */
    public static final Creator<TDiscoverDetailEntity> CREATOR = new Creator<TDiscoverDetailEntity>() {
        @Override
        public TDiscoverDetailEntity createFromParcel(Parcel in) {
            return new TDiscoverDetailEntity(in);
        }

        @Override
        public TDiscoverDetailEntity[] newArray(int size) {
            return new TDiscoverDetailEntity[size];
        }
    };

    /**
     * Although declared late, worthSale holds the last slot in the parcel.
     */
    public ArrayList<TBigSaleEntity> getWorthSale() {
        return worthSale;
    }

    public void setWorthSale(ArrayList<TBigSaleEntity> worthSale) {
        this.worthSale = worthSale;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every nested object receives the same flags. The three single sections are written
        // before the four typed lists, matching the read order in the constructor.
        dest.writeParcelable(header, flags);
        dest.writeParcelable(shop, flags);
        dest.writeParcelable(destination, flags);
        dest.writeTypedList(playRank);
        dest.writeTypedList(nearCity);
        dest.writeTypedList(myNearList);
        dest.writeTypedList(worthSale);
    }
}
