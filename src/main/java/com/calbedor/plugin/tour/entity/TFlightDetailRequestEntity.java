/*
 * Collects the parameters of a flight detail query (airport codes, flight numbers, dates, a search
 * type and city names) as strings and parcels them. All nine fields are strings written and read
 * in one shared order, so the Parcel constructor and writeToParcel must always be edited together.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TFlightDetailRequestEntity implements Parcelable{
    /**
     * Every field starts as an empty string, so a newly built request holds no nulls until a
     * setter stores one.
     */
    private String arr = "";              // 目的机场三字码
    private String backDate = "";         // 选购往返日期
    private String backFlightNum = "";    // 往返返程航班号
    private String dpt = "";              // 出发机场三字码
    private String flightNum = "";        // 单程航班编号
    private String goDate = "";           // 选购单程日期
    private String searchType = "";       // 查询类型
    private String depCity = "";          // 出发城市
    private String arrCity = "";          // 到达城市

    public TFlightDetailRequestEntity() {
    }

    /**
     * Reads strictly in write order: arr, backDate, backFlightNum, dpt, flightNum, goDate,
     * searchType, depCity, arrCity. Because every field is a plain string and nothing checks the
     * contents, swapping two reads would silently put one value into the other field, for example
     * the departure code into arr.
     */
    protected TFlightDetailRequestEntity(Parcel in) {
        arr = in.readString();
        backDate = in.readString();
        backFlightNum = in.readString();
        dpt = in.readString();
        flightNum = in.readString();
        goDate = in.readString();
        searchType = in.readString();
        depCity = in.readString();
        arrCity = in.readString();
    }

    /**
     * A null stored through a setter is written as a null marker and read back as null. The
     * empty-string defaults therefore hold only for objects that were never given null.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(arr);
        dest.writeString(backDate);
        dest.writeString(backFlightNum);
        dest.writeString(dpt);
        dest.writeString(flightNum);
        dest.writeString(goDate);
        dest.writeString(searchType);
        dest.writeString(depCity);
        dest.writeString(arrCity);
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<TFlightDetailRequestEntity> CREATOR = new Creator<TFlightDetailRequestEntity>() {
        @Override
        public TFlightDetailRequestEntity createFromParcel(Parcel in) {
            return new TFlightDetailRequestEntity(in);
        }

        @Override
        public TFlightDetailRequestEntity[] newArray(int size) {
            return new TFlightDetailRequestEntity[size];
        }
    };

    /**
     * Returns whatever was last set, either the empty-string default or null if a setter stored
     * null.
     */
    public String getArr() {
        return arr;
    }

    public void setArr(String arr) {
        this.arr = arr;
    }

    public String getBackDate() {
        return backDate;
    }

    public void setBackDate(String backDate) {
        this.backDate = backDate;
    }

    public String getBackFlightNum() {
        return backFlightNum;
    }

    public void setBackFlightNum(String backFlightNum) {
        this.backFlightNum = backFlightNum;
    }

    public String getDpt() {
        return dpt;
    }

    public void setDpt(String dpt) {
        this.dpt = dpt;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public String getGoDate() {
        return goDate;
    }

    public void setGoDate(String goDate) {
        this.goDate = goDate;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getDepCity() {
        return depCity;
    }

    public void setDepCity(String depCity) {
        this.depCity = depCity;
    }

    public String getArrCity() {
        return arrCity;
    }

    public void setArrCity(String arrCity) {
        this.arrCity = arrCity;
    }
}
