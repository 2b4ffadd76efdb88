/*
 * Holds one passenger's identity document together with the personal details sent along with it,
 * and carries them between Android components as a Parcelable. Callers fill the fields through the
 * setters. writeToParcel writes them in a fixed order, and CREATOR rebuilds an instance through
 * the protected constructor, which reads them back in exactly that order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An identity document of a passenger: credentialType 1 is the ID card, 2 the passport. The
 * passenger fields go with it when it is sent in a price or order request.
 */
public class TCredentialEntity implements Parcelable {
    /**
     * Stays 0 until setCredentialType is called, and 0 matches neither of the two types the class
     * comment names.
     */
    private int credentialType;
    private String credentialNumber;
    private String validDate;
    /**
     * The passenger fields from here down have setters but no getters, so within this class they
     * are read only when writeToParcel copies them out.
     */
    private String chnName;
    private String enFirstName;
    private String enLastName;
    private String birthday;
    private String sex;
    private String mobile;

    public TCredentialEntity() {
    }

    /**
     * Reads the fields in the same sequence writeToParcel writes them: an int, then eight strings.
     * Reordering or adding a field on one side only shifts every later value into the wrong field.
     */
    protected TCredentialEntity(Parcel in) {
        credentialType = in.readInt();
        credentialNumber = in.readString();
        validDate = in.readString();
        chnName = in.readString();
        enFirstName = in.readString();
        enLastName = in.readString();
        birthday = in.readString();
        sex = in.readString();
        mobile = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract with the parcel constructor; a null string is
        // written as a null marker and read back as null.
        dest.writeInt(credentialType);
        dest.writeString(credentialNumber);
        dest.writeString(validDate);
        dest.writeString(chnName);
        dest.writeString(enFirstName);
        dest.writeString(enLastName);
        dest.writeString(birthday);
        dest.writeString(sex);
        dest.writeString(mobile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel and Intent code recreate instances; the platform finds it by the exact field
     * name CREATOR.
     */
    public static final Creator<TCredentialEntity> CREATOR = new Creator<TCredentialEntity>() {
        @Override
        public TCredentialEntity createFromParcel(Parcel in) {
            return new TCredentialEntity(in);
        }

        @Override
        public TCredentialEntity[] newArray(int size) {
            return new TCredentialEntity[size];
        }
    };

    public int getCredentialType() {
        return credentialType;
    }

    public void setCredentialType(int credentialType) {
        this.credentialType = credentialType;
    }

    public String getCredentialNumber() {
        return credentialNumber;
    }

    public void setCredentialNumber(String credentialNumber) {
        this.credentialNumber = credentialNumber;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setChnName(String chnName) {
        this.chnName = chnName;
    }

    public void setEnFirstName(String enFirstName) {
        this.enFirstName = enFirstName;
    }

    public void setEnLastName(String enLastName) {
        this.enLastName = enLastName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
