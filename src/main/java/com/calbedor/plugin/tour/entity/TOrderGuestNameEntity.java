/*
 * Stores one guest's name, as a Chinese full name plus English first and last names, and carries
 * it through Android Parcels. The Parcel constructor, reached through CREATOR, reads the three
 * strings in the order writeToParcel writes them: chnName, engFirstName, engLastName.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TOrderGuestNameEntity implements Parcelable {

    private String chnName;
    private String engFirstName;
    private String engLastName;

    public TOrderGuestNameEntity() {
        super();
    }

    /**
     * These reads must stay in step with writeToParcel. Because all three fields are strings,
     * swapping two lines would not fail; it would silently swap the names.
     */
    protected TOrderGuestNameEntity(Parcel in) {
        chnName = in.readString();
        engFirstName = in.readString();
        engLastName = in.readString();
    }

    public static final Creator<TOrderGuestNameEntity> CREATOR = new Creator<TOrderGuestNameEntity>() {
        @Override
        public TOrderGuestNameEntity createFromParcel(Parcel in) {
            return new TOrderGuestNameEntity(in);
        }

        @Override
        public TOrderGuestNameEntity[] newArray(int size) {
            return new TOrderGuestNameEntity[size];
        }
    };

    /**
     * The flags value is not used, since only plain strings are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chnName);
        dest.writeString(engFirstName);
        dest.writeString(engLastName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getChnName() {
        return chnName;
    }

    public void setChnName(String chnName) {
        this.chnName = chnName;
    }

    public String getEngFirstName() {
        return engFirstName;
    }

    public void setEngFirstName(String engFirstName) {
        this.engFirstName = engFirstName;
    }

    public String getEngLastName() {
        return engLastName;
    }

    public void setEngLastName(String engLastName) {
        this.engLastName = engLastName;
    }


}
