/*
 * Holds the invoice details for a flight order, and passes them between screens as a Parcelable.
 * Every field has a getter and a setter, so a form can fill the object step by step. writeToParcel
 * and the protected constructor share one field order: the int type first, then five strings.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The invoice asked for with a flight order: invoiceType 2 is a personal, 3 a company invoice;
 * name, mobile and address say where it goes.
 */
public class TFlightInvoiceEntity implements Parcelable {
    /**
     * Defaults to 0 until set, a value that is neither of the two types the class comment names.
     */
    private int invoiceType;
    private String invoiceTitle;
    /**
     * Kept even when the invoice is personal; the class does not clear it when invoiceType
     * changes.
     */
    private String taxpayerIdentityNumber;
    private String name;
    private String mobile;
    private String address;

    public TFlightInvoiceEntity() {
    }

    /**
     * Reads the type and then title, taxpayer number, name, mobile and address, mirroring
     * writeToParcel.
     */
    protected TFlightInvoiceEntity(Parcel in) {
        invoiceType = in.readInt();
        invoiceTitle = in.readString();
        taxpayerIdentityNumber = in.readString();
        name = in.readString();
        mobile = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each string here may be null; Parcel records that, and the constructor then reads null
        // back for that field.
        dest.writeInt(invoiceType);
        dest.writeString(invoiceTitle);
        dest.writeString(taxpayerIdentityNumber);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TFlightInvoiceEntity> CREATOR = new Creator<TFlightInvoiceEntity>() {
        @Override
        public TFlightInvoiceEntity createFromParcel(Parcel in) {
            return new TFlightInvoiceEntity(in);
        }

        @Override
        public TFlightInvoiceEntity[] newArray(int size) {
            return new TFlightInvoiceEntity[size];
        }
    };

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
