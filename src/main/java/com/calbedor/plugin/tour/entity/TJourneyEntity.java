/*
 * Holds one journey record, with codeId, codeName, fellow, latitude, longitude and takeTime, and
 * parcels them in that order. Coordinates and takeTime are kept as Strings, so the class neither
 * parses nor checks them; whatever text is set is parceled unchanged. The single int, fellow, sits
 * third in the sequence, and the Parcel constructor must read it at the same position.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TJourneyEntity implements Parcelable {

    private String codeId;
    private String codeName;
    private int fellow;
    private String latitude;
    private String longitude;
    private String takeTime;

    public TJourneyEntity() {
    }

    /**
     * Reads two strings, one int, then three strings; moving the int read would misalign every
     * later value.
     */
    protected TJourneyEntity(Parcel in) {
        codeId = in.readString();
        codeName = in.readString();
        // fellow is a primitive, so an unset value arrives as 0, never null.
        fellow = in.readInt();
        latitude = in.readString();
        longitude = in.readString();
        takeTime = in.readString();
    }

    public static final Creator<TJourneyEntity> CREATOR = new Creator<TJourneyEntity>() {
        @Override
        public TJourneyEntity createFromParcel(Parcel in) {
            return new TJourneyEntity(in);
        }

        @Override
        public TJourneyEntity[] newArray(int size) {
            return new TJourneyEntity[size];
        }
    };

    /**
     * flags goes unused since every field is a String or an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codeId);
        dest.writeString(codeName);
        dest.writeInt(fellow);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(takeTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public int getFellow() {
        return fellow;
    }

    public void setFellow(int fellow) {
        this.fellow = fellow;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }
}
