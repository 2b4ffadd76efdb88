/*
 * Holds one contact record (Chinese and English names, email, id type and number, mobile) plus id
 * and userId, and moves it through a Parcel. It has a public no-arg constructor as well as the
 * Parcel constructor, so callers can build one with setters or receive it from a Parcel. The
 * Parcel constructor and writeToParcel handle six Strings and then two ints in the same order.
 * Because all six Strings share a type, swapping two of them on one side would exchange their
 * values with no error.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TContractEntity implements Parcelable{
    private String contactChnName;
    private String contactEmail;
    private String contactEngName;
    private String contactIdNumber;
    private String contactIdType;
    private String contactMobile;
    private int id;
    private int userId;

    /**
     * Leaves every String null and both ints 0 until setters fill them.
     */
    public TContractEntity() {

    }

    /**
     * Reads the six Strings first, then id, then userId. The order must match writeToParcel
     * exactly.
     */
    protected TContractEntity(Parcel in) {
        contactChnName = in.readString();
        contactEmail = in.readString();
        contactEngName = in.readString();
        contactIdNumber = in.readString();
        contactIdType = in.readString();
        contactMobile = in.readString();
        id = in.readInt();
        userId = in.readInt();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactChnName);
        dest.writeString(contactEmail);
        dest.writeString(contactEngName);
        dest.writeString(contactIdNumber);
        dest.writeString(contactIdType);
        dest.writeString(contactMobile);
        dest.writeInt(id);
        dest.writeInt(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the platform to rebuild contacts and contact arrays from a Parcel.
     */
    public static final Creator<TContractEntity> CREATOR = new Creator<TContractEntity>() {
        @Override
        public TContractEntity createFromParcel(Parcel in) {
            return new TContractEntity(in);
        }

        @Override
        public TContractEntity[] newArray(int size) {
            return new TContractEntity[size];
        }
    };

    public String getContactChnName() {
        return contactChnName;
    }

    public void setContactChnName(String contactChnName) {
        this.contactChnName = contactChnName;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactEngName() {
        return contactEngName;
    }

    public void setContactEngName(String contactEngName) {
        this.contactEngName = contactEngName;
    }

    public String getContactIdNumber() {
        return contactIdNumber;
    }

    public void setContactIdNumber(String contactIdNumber) {
        this.contactIdNumber = contactIdNumber;
    }

    public String getContactIdType() {
        return contactIdType;
    }

    public void setContactIdType(String contactIdType) {
        this.contactIdType = contactIdType;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
