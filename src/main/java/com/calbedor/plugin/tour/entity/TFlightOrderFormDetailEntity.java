/*
 * Bundles the details of a flight order form into one Parcelable. It holds a booking number, both
 * flight legs as a TFlightInfosEntity, price and inventory data, a special product rule, a price
 * detail id, and result, message and showType values. Each nested Parcelable is written with
 * writeParcelable and rebuilt with readParcelable using that type's class loader. This lets the
 * whole object graph cross component boundaries in one Parcel.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TFlightOrderFormDetailEntity implements Parcelable {

    private String bookingNo;
    private TFlightInfosEntity flightInfo;
    private String message;
    private TFlightPriceInfoEntity priceInfo;
    /**
     * Stored as given, along with showType; nothing in this class interprets either value.
     */
    private String result;
    private int showType;
    private TFlightSpecialProductRule specialProductRule;
    private String priceDetailId;
    /**
     * Declared last but parceled second, right after flightInfo, because the Parcel layout follows
     * the constructor and writeToParcel rather than field order.
     */
    private TFlightInventoryInfo inventoryInfo;

    /**
     * Leaves every reference null and showType at 0 until setters fill them.
     */
    public TFlightOrderFormDetailEntity() {}

    /**
     * Reads in the exact sequence writeToParcel writes. Moving inventoryInfo to match its declared
     * position on only one side would misalign every read after it.
     */
    protected TFlightOrderFormDetailEntity(Parcel in) {
        bookingNo = in.readString();
        // Each nested value uses its own class's loader so the class name stored by
        // writeParcelable can be resolved. A null written here reads back as null.
        flightInfo = in.readParcelable(TFlightInfosEntity.class.getClassLoader());
        inventoryInfo = in.readParcelable(TFlightInventoryInfo.class.getClassLoader());
        message = in.readString();
        priceInfo = in.readParcelable(TFlightPriceInfoEntity.class.getClassLoader());
        result = in.readString();
        showType = in.readInt();
        specialProductRule = in.readParcelable(TFlightSpecialProductRule.class.getClassLoader());
        priceDetailId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookingNo);
        dest.writeParcelable(flightInfo, flags);
        dest.writeParcelable(inventoryInfo, flags);
        dest.writeString(message);
        dest.writeParcelable(priceInfo, flags);
        dest.writeString(result);
        dest.writeInt(showType);
        dest.writeParcelable(specialProductRule, flags);
        dest.writeString(priceDetailId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TFlightOrderFormDetailEntity> CREATOR = new Creator<TFlightOrderFormDetailEntity>() {
        @Override
        public TFlightOrderFormDetailEntity createFromParcel(Parcel in) {
            return new TFlightOrderFormDetailEntity(in);
        }

        @Override
        public TFlightOrderFormDetailEntity[] newArray(int size) {
            return new TFlightOrderFormDetailEntity[size];
        }
    };

    public String getBookingNo() {
        return bookingNo;
    }

    public void setBookingNo(String bookingNo) {
        this.bookingNo = bookingNo;
    }

    public TFlightInfosEntity getFlightInfo() {
        return flightInfo;
    }

    public void setFlightInfo(TFlightInfosEntity flightInfo) {
        this.flightInfo = flightInfo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public TFlightPriceInfoEntity getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(TFlightPriceInfoEntity priceInfo) {
        this.priceInfo = priceInfo;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public TFlightSpecialProductRule getSpecialProductRule() {
        return specialProductRule;
    }

    public void setSpecialProductRule(TFlightSpecialProductRule specialProductRule) {
        this.specialProductRule = specialProductRule;
    }

    public String getPriceDetailId() {
        return priceDetailId;
    }

    public void setPriceDetailId(String priceDetailId) {
        this.priceDetailId = priceDetailId;
    }

    public TFlightInventoryInfo getInventoryInfo() {
        return inventoryInfo;
    }

    public void setInventoryInfo(TFlightInventoryInfo inventoryInfo) {
        this.inventoryInfo = inventoryInfo;
    }

}
