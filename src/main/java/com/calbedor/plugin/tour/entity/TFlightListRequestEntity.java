/*
 * Collects the parameters of a flight list query into a Parcelable: cities, codes, dates, a
 * screening object for each direction, and an int searchType. The no-argument constructor starts
 * every string empty, leaves both screening objects null and leaves searchType at 0. The Parcel
 * constructor replaces all of these with whatever was written. Values move through writeToParcel
 * and the Parcel constructor in one shared order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TFlightListRequestEntity implements Parcelable{

    /**
     * Strings start empty rather than null, so a freshly built request has non-null text. A setter
     * can still store null, and that null then comes back through the Parcel as null.
     */
    private String arrCity = "";
    private String arrCode = "";
    private String backDate = "";

    /**
     * Stays null until setBackScreen is called; a null is written and read back as null.
     */
    private TScreenRequestEntity backScreen;
    private String depCity = "";
    private String depCode = "";
    private String goDate = "";

    private TScreenRequestEntity goScreen;
    /**
     * Defaults to 0 when never set.
     */
    private int searchType;

    public TFlightListRequestEntity() {}

    /**
     * Field initializers run before this body, so each string is briefly empty and then
     * overwritten by readString. If a null was written, that null replaces the empty default.
     */
    protected TFlightListRequestEntity(Parcel in) {
        arrCity = in.readString();
        arrCode = in.readString();
        backDate = in.readString();
        backScreen = in.readParcelable(TScreenRequestEntity.class.getClassLoader());
        depCity = in.readString();
        depCode = in.readString();
        goDate = in.readString();
        goScreen = in.readParcelable(TScreenRequestEntity.class.getClassLoader());
        searchType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(arrCity);
        dest.writeString(arrCode);
        dest.writeString(backDate);
        dest.writeParcelable(backScreen, flags);
        dest.writeString(depCity);
        dest.writeString(depCode);
        dest.writeString(goDate);
        dest.writeParcelable(goScreen, flags);
        dest.writeInt(searchType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TFlightListRequestEntity> CREATOR = new Creator<TFlightListRequestEntity>() {
        @Override
        public TFlightListRequestEntity createFromParcel(Parcel in) {
            return new TFlightListRequestEntity(in);
        }

        @Override
        public TFlightListRequestEntity[] newArray(int size) {
            return new TFlightListRequestEntity[size];
        }
    };

    public String getArrCity() {
        return arrCity;
    }

    public void setArrCity(String arrCity) {
        this.arrCity = arrCity;
    }

    public String getArrCode() {
        return arrCode;
    }

    public void setArrCode(String arrCode) {
        this.arrCode = arrCode;
    }

    public String getBackDate() {
        return backDate;
    }

    public void setBackDate(String backDate) {
        this.backDate = backDate;
    }

    public TScreenRequestEntity getBackScreen() {
        return backScreen;
    }

    public void setBackScreen(TScreenRequestEntity backScreen) {
        this.backScreen = backScreen;
    }

    public String getDepCity() {
        return depCity;
    }

    public void setDepCity(String depCity) {
        this.depCity = depCity;
    }

    public String getDepCode() {
        return depCode;
    }

    public void setDepCode(String depCode) {
        this.depCode = depCode;
    }

    public String getGoDate() {
        return goDate;
    }

    public void setGoDate(String goDate) {
        this.goDate = goDate;
    }

    public TScreenRequestEntity getGoScreen() {
        return goScreen;
    }

    public void setGoScreen(TScreenRequestEntity goScreen) {
        this.goScreen = goScreen;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

}
