/*
 * Describes one trip with a destination city, title, start time, cover image, numeric id and day
 * count, and makes it Parcelable. The four strings are written first, then the two ints, and the
 * Parcel constructor reads the same six values in that order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TMyTourEntity implements Parcelable {
    /*
    journeyCity	string	旅途目的地
    journeyTitle	string	旅途名字
    startTime	string	        日期
    coverUrl	string	封面图
    journeyId	int	旅途id
    journeyDays	int
     */

    private String journeyCity;
    private String journeyTitle;
    /**
     * startTime is kept as an unparsed string, and this class does no date handling.
     */
    private String startTime;
    private String coverUrl;
    /**
     * journeyId and journeyDays are primitives, so they cannot be null and default to 0 when the
     * no-arg constructor is used.
     */
    private int journeyId;
    private int journeyDays;

    public TMyTourEntity() {

    }

    /**
     * Mirrors writeToParcel: journeyCity, journeyTitle, startTime, coverUrl, then journeyId and
     * journeyDays.
     */
    protected TMyTourEntity(Parcel in) {
        journeyCity = in.readString();
        journeyTitle = in.readString();
        startTime = in.readString();
        coverUrl = in.readString();
        journeyId = in.readInt();
        journeyDays = in.readInt();
    }

    public static final Creator<TMyTourEntity> CREATOR = new Creator<TMyTourEntity>() {
        @Override
        public TMyTourEntity createFromParcel(Parcel in) {
            return new TMyTourEntity(in);
        }

        @Override
        public TMyTourEntity[] newArray(int size) {
            return new TMyTourEntity[size];
        }
    };

    /**
     * Changing a field's type, for example making journeyDays a long, needs readLong in the
     * constructor and writeLong here together. Otherwise every later read would be misaligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(journeyCity);
        dest.writeString(journeyTitle);
        dest.writeString(startTime);
        dest.writeString(coverUrl);
        dest.writeInt(journeyId);
        dest.writeInt(journeyDays);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getJourneyCity() {
        return journeyCity;
    }

    public void setJourneyCity(String journeyCity) {
        this.journeyCity = journeyCity;
    }

    public String getJourneyTitle() {
        return journeyTitle;
    }

    public void setJourneyTitle(String journeyTitle) {
        this.journeyTitle = journeyTitle;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(int journeyId) {
        this.journeyId = journeyId;
    }

    public int getJourneyDays() {
        return journeyDays;
    }

    public void setJourneyDays(int journeyDays) {
        this.journeyDays = journeyDays;
    }
}
