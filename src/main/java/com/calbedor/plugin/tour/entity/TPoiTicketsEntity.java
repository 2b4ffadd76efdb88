/*
 * Holds one ticket entry: code, name, two text lines, coupon text, a minimum price and an Android
 * jump URL. Instances come only from the protected Parcel constructor, normally reached through
 * CREATOR. The setters then update the fields.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @className TPoiTicketsEntity
 */
public class TPoiTicketsEntity implements Parcelable {
    private String poiCode;
    private String poiName;
    private String appMain;
    private String appSub;
    private String coupon;
    /**
     * The price is a whole int, written and read with writeInt and readInt and never converted.
     */
    private int miniPrice;
    private String jumpUrl4Android;

    /**
     * This is the only constructor, so code outside the package and its subclasses gets instances
     * through CREATOR. It reads six strings and one int in the order writeToParcel writes them.
     */
    protected TPoiTicketsEntity(Parcel in) {
        poiCode = in.readString();
        poiName = in.readString();
        appMain = in.readString();
        appSub = in.readString();
        // Null strings survive the round trip as null, so the coupon may be absent after
        // unparcelling.
        coupon = in.readString();
        miniPrice = in.readInt();
        jumpUrl4Android = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(poiCode);
        dest.writeString(poiName);
        dest.writeString(appMain);
        dest.writeString(appSub);
        dest.writeString(coupon);
        // miniPrice sits between coupon and jumpUrl4Android on both sides; moving it on one side
        // breaks the string reads after it.
        dest.writeInt(miniPrice);
        dest.writeString(jumpUrl4Android);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TPoiTicketsEntity> CREATOR = new Creator<TPoiTicketsEntity>() {
        @Override
        public TPoiTicketsEntity createFromParcel(Parcel in) {
            return new TPoiTicketsEntity(in);
        }

        @Override
        public TPoiTicketsEntity[] newArray(int size) {
            return new TPoiTicketsEntity[size];
        }
    };

    public String getPoiCode() {
        return poiCode;
    }

    public void setPoiCode(String poiCode) {
        this.poiCode = poiCode;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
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

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public int getMiniPrice() {
        return miniPrice;
    }

    public void setMiniPrice(int miniPrice) {
        this.miniPrice = miniPrice;
    }

    public String getJumpUrl4Android() {
        return jumpUrl4Android;
    }

    public void setJumpUrl4Android(String jumpUrl4Android) {
        this.jumpUrl4Android = jumpUrl4Android;
    }
}
