/*
 * Holds one itinerary day, with its day number, place name and code, plus the list of POI content
 * for that day, and moves it through a Parcel. writeToParcel writes the int, the two strings and
 * then the list, and the Parcel constructor reads them back in that order. Each list element is
 * rebuilt through TDayPoiContentEntity.CREATOR.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TDayAllContentEntity implements Parcelable {

    /**
     * Nothing here checks the range. A default-constructed instance has dayNum 0 until setDayNum
     * is called.
     */
    private int dayNum; //第几天
    private String playPlace; //游玩地
    private String playCode; //游玩地编码
    private ArrayList<TDayPoiContentEntity> dayPoiContent; //当天游玩poi内容

    public TDayAllContentEntity() {

    }

    /**
     * The reads mirror the write order in writeToParcel, and the list must stay last on both
     * sides.
     */
    protected TDayAllContentEntity(Parcel in) {
        dayNum = in.readInt();
        playPlace = in.readString();
        playCode = in.readString();
        // Returns null, not an empty list, when dayPoiContent was null at write time, so callers
        // iterating getDayPoiContent must check for null.
        dayPoiContent = in.createTypedArrayList(TDayPoiContentEntity.CREATOR);
    }

    public static final Creator<TDayAllContentEntity> CREATOR = new Creator<TDayAllContentEntity>() {
        @Override
        public TDayAllContentEntity createFromParcel(Parcel in) {
            return new TDayAllContentEntity(in);
        }

        @Override
        public TDayAllContentEntity[] newArray(int size) {
            return new TDayAllContentEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dayNum);
        dest.writeString(playPlace);
        dest.writeString(playCode);
        // Writes the element count and then each POI without its class name, which is why the
        // reader names TDayPoiContentEntity.CREATOR. A null list is written as -1.
        dest.writeTypedList(dayPoiContent);
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public String getPlayPlace() {
        return playPlace;
    }

    public void setPlayPlace(String playPlace) {
        this.playPlace = playPlace;
    }

    public String getPlayCode() {
        return playCode;
    }

    public void setPlayCode(String playCode) {
        this.playCode = playCode;
    }

    public ArrayList<TDayPoiContentEntity> getDayPoiContent() {
        return dayPoiContent;
    }

    public void setDayPoiContent(ArrayList<TDayPoiContentEntity> dayPoiContent) {
        this.dayPoiContent = dayPoiContent;
    }

}
