/*
 * Bundles a booking number, a coupon code, an invoice flag, a list of TCredentialEntity passengers
 * and a double amount so they can be handed across Parcels. Callers build it with the public
 * no-arg constructor and setters. Unset strings and the list stay null, which writeString and
 * writeTypedList both accept.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TFlightPriceReqEntity implements Parcelable {
    private String bookingNo;
    private String couponCode;
    private boolean invoiceFlag;
    /**
     * Parcelled with writeTypedList and rebuilt through TCredentialEntity.CREATOR. That class must
     * stay Parcelable with a CREATOR for this one to compile.
     */
    private ArrayList<TCredentialEntity> passengers;
    private double wanlitongAmount;

    public TFlightPriceReqEntity() {}

    protected TFlightPriceReqEntity(Parcel in) {
        bookingNo = in.readString();
        couponCode = in.readString();
        // The flag is one byte, 1 or 0. The list count and items follow it, and the double comes
        // last, matching writeToParcel.
        invoiceFlag = in.readByte() != 0;
        passengers = in.createTypedArrayList(TCredentialEntity.CREATOR);
        wanlitongAmount = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookingNo);
        dest.writeString(couponCode);
        dest.writeByte((byte) (invoiceFlag ? 1 : 0));
        dest.writeTypedList(passengers);
        dest.writeDouble(wanlitongAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TFlightPriceReqEntity> CREATOR = new Creator<TFlightPriceReqEntity>() {
        @Override
        public TFlightPriceReqEntity createFromParcel(Parcel in) {
            return new TFlightPriceReqEntity(in);
        }

        @Override
        public TFlightPriceReqEntity[] newArray(int size) {
            return new TFlightPriceReqEntity[size];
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

    /**
     * Returns the live list, so edits by the caller change this request.
     */
    public ArrayList<TCredentialEntity> getPassengers() {
        return passengers;
    }

    public void setPassengers(ArrayList<TCredentialEntity> passengers) {
        this.passengers = passengers;
    }

    public double getWanlitongAmount() {
        return wanlitongAmount;
    }

    public void setWanlitongAmount(double wanlitongAmount) {
        this.wanlitongAmount = wanlitongAmount;
    }
}
