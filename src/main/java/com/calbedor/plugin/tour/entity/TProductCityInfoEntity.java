/*
 * Bundles the data for one city view and moves it across a Parcel: a header, a ranked play list, a
 * goods entity, a destination entity and a list of nearby cities. The constructor reads the five
 * fields in exactly the order writeToParcel writes them, and CREATOR calls that constructor to
 * rebuild an instance.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @ClassName: TProductCityInfoEntity
 * @Description: 得到友跳区域信息
 */
public class TProductCityInfoEntity implements Parcelable {
    /**
     * header
     */
    private TDestinationHeaderEntity header;

    /**
     * 排行
     */
    private ArrayList<TPlayWayEntity> playRank;
    /**
     * 商品
     */
    private TGoodsEntity shop;

    private TProductDesEntity destination;

    private ArrayList<TAroundEntity> nearCity;

    /**
     * Single objects go through readParcelable with their class's loader, and lists through
     * createTypedArrayList with the element CREATOR. A null written on the other side comes back
     * as null. Reordering any read would misalign every later field.
     */
    protected TProductCityInfoEntity(Parcel in) {
        header = in.readParcelable(TDestinationHeaderEntity.class.getClassLoader());
        playRank = in.createTypedArrayList(TPlayWayEntity.CREATOR);
        shop = in.readParcelable(TGoodsEntity.class.getClassLoader());
        destination = in.readParcelable(TProductDesEntity.class.getClassLoader());
        nearCity = in.createTypedArrayList(TAroundEntity.CREATOR);
    }

    /**
     * flags is handed on to the nested writeParcelable calls. writeTypedList writes each element
     * without its class name, which is why the reader must supply the element CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(header, flags);
        dest.writeTypedList(playRank);
        dest.writeParcelable(shop, flags);
        dest.writeParcelable(destination, flags);
        dest.writeTypedList(nearCity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TProductCityInfoEntity> CREATOR = new Creator<TProductCityInfoEntity>() {
        @Override
        public TProductCityInfoEntity createFromParcel(Parcel in) {
            return new TProductCityInfoEntity(in);
        }

        @Override
        public TProductCityInfoEntity[] newArray(int size) {
            return new TProductCityInfoEntity[size];
        }
    };

    public TDestinationHeaderEntity getHeader() {
        return header;
    }

    public void setHeader(TDestinationHeaderEntity header) {
        this.header = header;
    }

    public ArrayList<TPlayWayEntity> getPlayRank() {
        return playRank;
    }

    public void setPlayRank(ArrayList<TPlayWayEntity> playRank) {
        this.playRank = playRank;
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

    public ArrayList<TAroundEntity> getNearCity() {
        return nearCity;
    }

    public void setNearCity(ArrayList<TAroundEntity> nearCity) {
        this.nearCity = nearCity;
    }
}
