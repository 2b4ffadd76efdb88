/*
 * Gathers the inputs of a flight-order request, including booking number, contact details, coupon
 * code, invoice choice and details, source, an amount and passengers, into one Parcel-able bean.
 * writeToParcel writes them in declaration order: strings, the invoice flag as a byte, the nested
 * invoice entity, the source, the int amount, then the passenger list. The Parcel constructor
 * reads them back in that order. The invoice entity is rebuilt through its class loader and the
 * passengers through TCredentialEntity.CREATOR. Nothing here checks fields against each other, so
 * a set invoice flag with null invoice details is stored as given.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TCreateFlightOrderReqEntity implements Parcelable {
    private String bookingNo;
    private String contactEmail;
    private String contactMobile;
    private String contactName;
    private String couponCode;//优惠券号码
    /**
     * invoiceFlag and invoiceInfo are set independently, and no code in this class requires
     * invoiceInfo to be present when the flag is true.
     */
    private boolean invoiceFlag;
    private TFlightInvoiceEntity invoiceInfo;
    private String source;
    /**
     * Held as an int, so only whole units can be carried. It is parcelled with writeInt and
     * readInt.
     */
    private int wanlitongAmount;
    private ArrayList<TCredentialEntity> passengers;

    public TCreateFlightOrderReqEntity() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them. Moving any read shifts every value
     * after it, for example turning the coupon code into the invoice flag byte.
     */
    protected TCreateFlightOrderReqEntity(Parcel in) {
        bookingNo = in.readString();
        contactEmail = in.readString();
        contactMobile = in.readString();
        contactName = in.readString();
        couponCode = in.readString();
        // Decodes the byte written as 1 or 0 back into the boolean, treating any nonzero value as
        // true.
        invoiceFlag = in.readByte() != 0;
        // The class loader lets the Parcel locate TFlightInvoiceEntity's CREATOR. A null invoice
        // written earlier comes back as null.
        invoiceInfo = in.readParcelable(TFlightInvoiceEntity.class.getClassLoader());
        source = in.readString();
        wanlitongAmount = in.readInt();
        // Returns null instead of an empty list when passengers was null at write time.
        passengers = in.createTypedArrayList(TCredentialEntity.CREATOR);
    }

    public static final Creator<TCreateFlightOrderReqEntity> CREATOR = new Creator<TCreateFlightOrderReqEntity>() {
        @Override
        public TCreateFlightOrderReqEntity createFromParcel(Parcel in) {
            return new TCreateFlightOrderReqEntity(in);
        }

        @Override
        public TCreateFlightOrderReqEntity[] newArray(int size) {
            return new TCreateFlightOrderReqEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookingNo);
        dest.writeString(contactEmail);
        dest.writeString(contactMobile);
        dest.writeString(contactName);
        dest.writeString(couponCode);
        dest.writeByte((byte) (invoiceFlag ? 1 : 0));
        // Passes flags through to the nested invoice entity. A null invoiceInfo is written as a
        // null marker.
        dest.writeParcelable(invoiceInfo, flags);
        dest.writeString(source);
        dest.writeInt(wanlitongAmount);
        // Written last to match the constructor, which reads the list last. A null list is written
        // with length -1.
        dest.writeTypedList(passengers);
    }

    public String getBookingNo() {
        return bookingNo;
    }

    public void setBookingNo(String bookingNo) {
        this.bookingNo = bookingNo;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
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

    public TFlightInvoiceEntity getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(TFlightInvoiceEntity invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getWanlitongAmount() {
        return wanlitongAmount;
    }

    public void setWanlitongAmount(int wanlitongAmount) {
        this.wanlitongAmount = wanlitongAmount;
    }

    public ArrayList<TCredentialEntity> getPassengers() {
        return passengers;
    }

    public void setPassengers(ArrayList<TCredentialEntity> passengers) {
        this.passengers = passengers;
    }

}
