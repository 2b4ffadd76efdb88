/*
 * Holds one POI goods result: text fields such as address, poiName and poiUrl, the numeric fields
 * miniPrice, rate and retailPrice as doubles, poiId, poiType and salesVolume as ints, and a list
 * of string tags. It round-trips through a Parcel with fourteen fields written and read in one
 * fixed order. The only constructor reads a Parcel, so new instances come from CREATOR or from
 * code that can call a protected constructor.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TGoodsResultEntity implements Parcelable {
    private String address;
    private String appMain;
    private String appSub;
    private String fromPlace;
    private String imageUrl;
    /**
     * miniPrice, rate and retailPrice are doubles, so they pass through the Parcel as exact binary
     * values with no text formatting, unlike the string prices in TGoodsItemEntity.
     */
    private double miniPrice;
    private int poiId;
    private String poiName;
    private int poiType;
    private String poiUrl;
    private double rate;
    private double retailPrice;
    private int salesVolume;
    /**
     * tags is written with writeStringList and rebuilt with createStringArrayList, so a null list
     * stays null and an empty one becomes a new empty ArrayList.
     */
    private ArrayList<String> tags;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.appMain);
        dest.writeString(this.appSub);
        dest.writeString(this.fromPlace);
        dest.writeString(this.imageUrl);
        // Parcel stores these values without type tags, so every read in the constructor must use
        // the matching type at the same position. If poiId and poiName swapped places on one side
        // only, for example, the int bytes would be read as a string and every field after them
        // would be misaligned.
        dest.writeDouble(this.miniPrice);
        dest.writeInt(this.poiId);
        dest.writeString(this.poiName);
        dest.writeInt(this.poiType);
        dest.writeString(this.poiUrl);
        dest.writeDouble(this.rate);
        dest.writeDouble(this.retailPrice);
        dest.writeInt(this.salesVolume);
        dest.writeStringList(this.tags);
    }

    protected TGoodsResultEntity(Parcel in) {
        this.address = in.readString();
        this.appMain = in.readString();
        this.appSub = in.readString();
        this.fromPlace = in.readString();
        this.imageUrl = in.readString();
        this.miniPrice = in.readDouble();
        this.poiId = in.readInt();
        this.poiName = in.readString();
        this.poiType = in.readInt();
        this.poiUrl = in.readString();
        this.rate = in.readDouble();
        this.retailPrice = in.readDouble();
        this.salesVolume = in.readInt();
        this.tags = in.createStringArrayList();
    }

    /**
     * Android finds this field by name when it rebuilds a TGoodsResultEntity from a Parcel.
     */
    public static final Parcelable.Creator<TGoodsResultEntity> CREATOR = new Parcelable.Creator<TGoodsResultEntity>() {
        @Override
        public TGoodsResultEntity createFromParcel(Parcel source) {
            return new TGoodsResultEntity(source);
        }

        @Override
        public TGoodsResultEntity[] newArray(int size) {
            return new TGoodsResultEntity[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAppMain() {
        return appMain;
    }

    public void setAppMain(String appMain) {
        this.appMain = appMain;
    }

    public String getAppSub() {
        return appSub;
    }

    public void setAppSub(String appSub) {
        this.appSub = appSub;
    }

    public String getFromPlace() {
        return fromPlace;
    }

    public void setFromPlace(String fromPlace) {
        this.fromPlace = fromPlace;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public double getMiniPrice() {
        return miniPrice;
    }

    public void setMiniPrice(double miniPrice) {
        this.miniPrice = miniPrice;
    }

    public int getPoiId() {
        return poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public int getPoiType() {
        return poiType;
    }

    public void setPoiType(int poiType) {
        this.poiType = poiType;
    }

    public String getPoiUrl() {
        return poiUrl;
    }

    public void setPoiUrl(String poiUrl) {
        this.poiUrl = poiUrl;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }
}
