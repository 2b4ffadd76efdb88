/*
 * Carries detail data for a flight: outbound info, a second flight info in flightInfoB, two vendor
 * lists each paired with a price string, and a service phone number. It travels between components
 * as a Parcelable whose constructor reads fields in the same order writeToParcel writes them, with
 * CREATOR linking the two.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TFlightDetailEntity implements Parcelable {
    private TFlightInfoVoEntity flightInfo;     // 航班信息
    /**
     * This field may be null. A null is written by writeParcelable and read back as null, so
     * callers should check it before use.
     */
    private TFlightInfoVoEntity flightInfoB;     // 往返航班信息
    private ArrayList<TFlightVendorEntity> vendorY;     // 购票选择列表
    private String priceY;      // 公布价格
    private ArrayList<TFlightVendorEntity> vendorC;     // 分享乘机人选择列表
    private String priceC;      // 分享乘机人旅游数据对比价格
    private String customerMobile;  // 客服电话

    public TFlightDetailEntity() {

    }


    /**
     * Nested info objects are read with readParcelable and TFlightInfoVoEntity's class loader. The
     * lists are rebuilt through TFlightVendorEntity.CREATOR. Each price string is read right after
     * its vendor list, mirroring the write order: the Y list, then the Y price, then the C list,
     * then the C price.
     */
    protected TFlightDetailEntity(Parcel in) {
        flightInfo = in.readParcelable(TFlightInfoVoEntity.class.getClassLoader());
        flightInfoB = in.readParcelable(TFlightInfoVoEntity.class.getClassLoader());
        vendorY = in.createTypedArrayList(TFlightVendorEntity.CREATOR);
        priceY = in.readString();
        vendorC = in.createTypedArrayList(TFlightVendorEntity.CREATOR);
        priceC = in.readString();
        customerMobile = in.readString();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(flightInfo, flags);
        dest.writeParcelable(flightInfoB, flags);
        // A null vendor list is written as a length of -1 and read back as null, not as an empty
        // list.
        dest.writeTypedList(vendorY);
        dest.writeString(priceY);
        dest.writeTypedList(vendorC);
        dest.writeString(priceC);
        dest.writeString(customerMobile);
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<TFlightDetailEntity> CREATOR = new Creator<TFlightDetailEntity>() {
        @Override
        public TFlightDetailEntity createFromParcel(Parcel in) {
            return new TFlightDetailEntity(in);
        }

        @Override
        public TFlightDetailEntity[] newArray(int size) {
            return new TFlightDetailEntity[size];
        }
    };

    public TFlightInfoVoEntity getFlightInfo() {
        return flightInfo;
    }

    public void setFlightInfo(TFlightInfoVoEntity flightInfo) {
        this.flightInfo = flightInfo;
    }

    public TFlightInfoVoEntity getFlightInfoB() {
        return flightInfoB;
    }

    public void setFlightInfoB(TFlightInfoVoEntity flightInfoB) {
        this.flightInfoB = flightInfoB;
    }

    /**
     * Returns the stored list itself, so edits made through it change this entity.
     */
    public ArrayList<TFlightVendorEntity> getVendorY() {
        return vendorY;
    }

    public void setVendorY(ArrayList<TFlightVendorEntity> vendorY) {
        this.vendorY = vendorY;
    }

    public String getPriceY() {
        return priceY;
    }

    public void setPriceY(String priceY) {
        this.priceY = priceY;
    }

    public ArrayList<TFlightVendorEntity> getVendorC() {
        return vendorC;
    }

    public void setVendorC(ArrayList<TFlightVendorEntity> vendorC) {
        this.vendorC = vendorC;
    }

    public String getPriceC() {
        return priceC;
    }

    public void setPriceC(String priceC) {
        this.priceC = priceC;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }
}
