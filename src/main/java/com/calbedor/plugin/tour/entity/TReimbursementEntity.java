/*
 * Holds one saved invoice title and passes it between screens as a Parcel. The Parcel constructor
 * reads the three ints (id, userId, invoiceType) before the two strings, the same order
 * writeToParcel uses. Swapping any two of them would silently put values into the wrong fields. id
 * can only be read and is filled from a Parcel or by deserialization, while userId can only be
 * set.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An invoice title of the user: invoiceType 1 a person (no tax number), 2 a company.
 */
public class TReimbursementEntity implements Parcelable {
    private int id;
    private int userId;
    private int invoiceType;
    private String invoiceTitle;
    /**
     * Callers should check invoiceType before relying on this value, since the type 1 case carries
     * no tax number and this may be null or empty.
     */
    private String taxpayerIdentityNumber;

    public TReimbursementEntity() {
    }

    protected TReimbursementEntity(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        invoiceType = in.readInt();
        invoiceTitle = in.readString();
        taxpayerIdentityNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeInt(invoiceType);
        dest.writeString(invoiceTitle);
        dest.writeString(taxpayerIdentityNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TReimbursementEntity> CREATOR = new Creator<TReimbursementEntity>() {
        @Override
        public TReimbursementEntity createFromParcel(Parcel in) {
            return new TReimbursementEntity(in);
        }

        @Override
        public TReimbursementEntity[] newArray(int size) {
            return new TReimbursementEntity[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getTaxpayerIdentityNumber() {
        return taxpayerIdentityNumber;
    }

    public void setTaxpayerIdentityNumber(String taxpayerIdentityNumber) {
        this.taxpayerIdentityNumber = taxpayerIdentityNumber;
    }
}
