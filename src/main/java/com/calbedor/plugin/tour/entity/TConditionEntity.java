/*
 * Groups a booking number, a coupon code, an invoice flag, a TCredentialEntity with passenger data
 * and a wanlitong amount so they can move between components as one Parcel. The Parcel constructor
 * and writeToParcel must keep the same order: two Strings, a byte, a nested Parcelable, then a
 * double. The only constructor takes a Parcel, so code outside the package obtains instances
 * through CREATOR.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TConditionEntity implements Parcelable {
    private String bookingNo;
    private String couponCode;// 优惠券号码
    private boolean invoiceFlag;// 是否需要发票
    private TCredentialEntity passengers;// 出行人信息
    private double wanlitongAmount;// 万里通数量

    protected TConditionEntity(Parcel in) {
        bookingNo = in.readString();
        couponCode = in.readString();
        // The invoice flag travels as one byte, 1 for true and 0 for false; any non-zero byte
        // reads as true.
        invoiceFlag = in.readByte() != 0;
        // TCredentialEntity's class loader lets readParcelable locate its CREATOR. Passengers
        // written as null read back as null.
        passengers = in.readParcelable(TCredentialEntity.class.getClassLoader());
        wanlitongAmount = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookingNo);
        dest.writeString(couponCode);
        dest.writeByte((byte) (invoiceFlag ? 1 : 0));
        // Passing flags on gives the nested passenger entity the same write flags as this one.
        dest.writeParcelable(passengers, flags);
        dest.writeDouble(wanlitongAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TConditionEntity> CREATOR = new Creator<TConditionEntity>() {
        @Override
        public TConditionEntity createFromParcel(Parcel in) {
            return new TConditionEntity(in);
        }

        @Override
        public TConditionEntity[] newArray(int size) {
            return new TConditionEntity[size];
        }
    };

    public String getBookingNo() {
        return bookingNo;
    }

    public void setBookingNo(String bookingNo) {
        this.bookingNo = bookingNo;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public boolean isInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(boolean invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public TCredentialEntity getPassengers() {
        return passengers;
    }

    public void setPassengers(TCredentialEntity passengers) {
        this.passengers = passengers;
    }

    public double getWanlitongAmount() {
        return wanlitongAmount;
    }

    public void setWanlitongAmount(double wanlitongAmount) {
        this.wanlitongAmount = wanlitongAmount;
    }
}
