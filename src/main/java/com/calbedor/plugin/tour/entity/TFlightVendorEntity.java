/*
 * Holds one vendor's price offer for a flight: price and child price, tips for the outbound and
 * return legs, a count, a price-detail id, refund text and a child-support flag. The only
 * constructor reads a Parcel, so instances come from CREATOR or from code that can call a
 * protected constructor. writeToParcel must write the eight fields in the same order that the
 * constructor reads them.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TFlightVendorEntity implements Parcelable {
    /**
     * Prices are kept as strings rather than numbers, so they cross the Parcel as text, unchanged,
     * and a null price stays null.
     */
    private String price;
    private String goTips;
    private String backTips;
    private int count;
    private String priceDetailId;
    /**
     * Parcel has no boolean write here, so this flag travels as one byte.
     */
    private boolean supportchild;
    private String refundText;
    private String childPrice;//儿童价格

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.price);
        dest.writeString(this.goTips);
        dest.writeString(this.backTips);
        dest.writeInt(this.count);
        dest.writeString(this.priceDetailId);
        // true is written as 1 and false as 0.
        dest.writeByte(this.supportchild ? (byte) 1 : (byte) 0);
        dest.writeString(this.refundText);
        dest.writeString(this.childPrice);
    }

    protected TFlightVendorEntity(Parcel in) {
        this.price = in.readString();
        this.goTips = in.readString();
        this.backTips = in.readString();
        this.count = in.readInt();
        this.priceDetailId = in.readString();
        // Any nonzero byte reads back as true, which matches the 1 or 0 written in writeToParcel.
        this.supportchild = in.readByte() != 0;
        this.refundText = in.readString();
        this.childPrice = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild the entity from a Parcel.
     */
    public static final Parcelable.Creator<TFlightVendorEntity> CREATOR = new Parcelable.Creator<TFlightVendorEntity>() {
        @Override
        public TFlightVendorEntity createFromParcel(Parcel source) {
            return new TFlightVendorEntity(source);
        }

        @Override
        public TFlightVendorEntity[] newArray(int size) {
            return new TFlightVendorEntity[size];
        }
    };

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoTips() {
        return goTips;
    }

    public void setGoTips(String goTips) {
        this.goTips = goTips;
    }

    public String getBackTips() {
        return backTips;
    }

    public void setBackTips(String backTips) {
        this.backTips = backTips;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPriceDetailId() {
        return priceDetailId;
    }

    public void setPriceDetailId(String priceDetailId) {
        this.priceDetailId = priceDetailId;
    }

    public boolean isSupportchild() {
        return supportchild;
    }

    public void setSupportchild(boolean supportchild) {
        this.supportchild = supportchild;
    }

    public String getRefundText() {
        return refundText;
    }

    public void setRefundText(String refundText) {
        this.refundText = refundText;
    }

    public String getChildPrice() {
        return childPrice;
    }

    public void setChildPrice(String childPrice) {
        this.childPrice = childPrice;
    }
}
