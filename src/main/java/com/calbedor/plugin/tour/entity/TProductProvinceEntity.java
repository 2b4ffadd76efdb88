/*
 * Groups a header, a goods entity and a list of hot destinations for a province view and moves
 * them across a Parcel in that order. CREATOR rebuilds instances through the protected
 * constructor.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @Description 友跳商品所在的省份请求
 */

public class TProductProvinceEntity implements Parcelable {

    /**
     * 目的地的父控件
     * 描述目的地的
     */
    private TDestinationHeaderEntity header;

    private TGoodsEntity shop;

    /**
     * Declared as List, but an instance built from a Parcel holds an ArrayList from
     * createTypedArrayList, or null, while setDestination accepts any List implementation.
     */
    private List<THotDestinationEntity> destination;

    /**
     * There is no public constructor, so outside this package and its subclasses, instances come
     * only from CREATOR.
     */
    protected TProductProvinceEntity(Parcel in) {
        header = in.readParcelable(TDestinationHeaderEntity.class.getClassLoader());
        shop = in.readParcelable(TGoodsEntity.class.getClassLoader());
        destination = in.createTypedArrayList(THotDestinationEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(header, flags);
        dest.writeParcelable(shop, flags);
        dest.writeTypedList(destination);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TProductProvinceEntity> CREATOR = new Creator<TProductProvinceEntity>() {
        @Override
        public TProductProvinceEntity createFromParcel(Parcel in) {
            return new TProductProvinceEntity(in);
        }

        @Override
        public TProductProvinceEntity[] newArray(int size) {
            return new TProductProvinceEntity[size];
        }
    };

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

    public List<THotDestinationEntity> getDestination() {
        return destination;
    }

    public void setDestination(List<THotDestinationEntity> destination) {
        this.destination = destination;
    }
}
