/*
 * Stores the state of a flight search form and parcels it. The form state covers departure and
 * return city names, airport names and codes, date strings, a day count, a cabin id and a search
 * type. writeToParcel writes the two city names with their airport codes, the two date strings and
 * the three int fields, and the Parcel constructor reads them back in that same order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TFlightHomeCacheEntity implements Parcelable{

    private String goCityName;          // 出发地
    private String backCityName;        // 返程到达地
    private String goDateStr;           // 出发日期
    private String backDateStr;         // 返程日期
    private int dayCount;               // 出发地到当前的天数
    private int cabinId;                // 舱位
    private int searchType;             // 查询方式

    private String goAirportName;       // 出发地机场中文名
    private String backAirportName;     // 返程到达机场中文名
    private String goAirportCode;       // 出发地机场三字码
    private String backAirportCode;     // 返程到达机场三字码

    public TFlightHomeCacheEntity() {

    }

    /**
     * The order is the outbound city then its code, the return city then its code, the two date
     * strings, and finally dayCount, cabinId and searchType. This interleaves fields that are
     * declared apart, so follow the order in writeToParcel rather than the field list when adding
     * or moving a value.
     */
    protected TFlightHomeCacheEntity(Parcel in) {
        goCityName = in.readString();
        goAirportCode = in.readString();
        backCityName = in.readString();
        backAirportCode = in.readString();
        goDateStr = in.readString();
        backDateStr = in.readString();
        dayCount = in.readInt();
        cabinId = in.readInt();
        searchType = in.readInt();
    }

    /**
     * Strings may be null, because writeString writes a null marker that readString turns back
     * into null. The three ints are written last, and reading them earlier would misread string
     * data as numbers.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goCityName);
        dest.writeString(goAirportCode);
        dest.writeString(backCityName);
        dest.writeString(backAirportCode);
        dest.writeString(goDateStr);
        dest.writeString(backDateStr);
        dest.writeInt(dayCount);
        dest.writeInt(cabinId);
        dest.writeInt(searchType);
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Used by readParcelable and typed list reads to rebuild this form state. newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<TFlightHomeCacheEntity> CREATOR = new Creator<TFlightHomeCacheEntity>() {
        @Override
        public TFlightHomeCacheEntity createFromParcel(Parcel in) {
            return new TFlightHomeCacheEntity(in);
        }

        @Override
        public TFlightHomeCacheEntity[] newArray(int size) {
            return new TFlightHomeCacheEntity[size];
        }
    };

    public String getGoCityName() {
        return goCityName;
    }

    public void setGoCityName(String goCityName) {
        this.goCityName = goCityName;
    }

    public String getBackCityName() {
        return backCityName;
    }

    public void setBackCityName(String backCityName) {
        this.backCityName = backCityName;
    }

    public String getGoDateStr() {
        return goDateStr;
    }

    public void setGoDateStr(String goDateStr) {
        this.goDateStr = goDateStr;
    }

    public String getBackDateStr() {
        return backDateStr;
    }

    public void setBackDateStr(String backDateStr) {
        this.backDateStr = backDateStr;
    }

    /**
     * Holds 0 until a value is set, since it is a plain int with no initializer.
     */
    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getCabinId() {
        return cabinId;
    }

    public void setCabinId(int cabinId) {
        this.cabinId = cabinId;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getGoAirportName() {
        return goAirportName;
    }

    public void setGoAirportName(String goAirportName) {
        this.goAirportName = goAirportName;
    }

    public String getBackAirportName() {
        return backAirportName;
    }

    public void setBackAirportName(String backAirportName) {
        this.backAirportName = backAirportName;
    }

    public String getGoAirportCode() {
        return goAirportCode;
    }

    public void setGoAirportCode(String goAirportCode) {
        this.goAirportCode = goAirportCode;
    }

    public String getBackAirportCode() {
        return backAirportCode;
    }

    public void setBackAirportCode(String backAirportCode) {
        this.backAirportCode = backAirportCode;
    }
}
