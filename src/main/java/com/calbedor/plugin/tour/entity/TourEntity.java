/*
 * Keeps a journey's title, numeric id, itinerary text, departure date string and day count, and
 * passes them through an Android Parcel. Instances come from either public constructor plus
 * setters, or from CREATOR, whose Parcel constructor mirrors writeToParcel in the order string,
 * int, string, string, int.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TourEntity implements Parcelable {

    public static final Creator<TourEntity> CREATOR = new Creator<TourEntity>() {
        @Override
        public TourEntity createFromParcel(Parcel in) {
            return new TourEntity(in);
        }

        @Override
        public TourEntity[] newArray(int size) {
            return new TourEntity[size];
        }
    };
    private String title;
    private int journeyId;
    private String itinerary;
    private String departureDate;
    private int journeyDay;

    public TourEntity() {
    }

    /**
     * Stores the five values as given without checks; the date stays a plain string and is never
     * parsed.
     */
    public TourEntity(String title, int journeyId, String itinerary, String departureDate,
             int journeyDay) {
        this.title = title;
        this.journeyId = journeyId;
        this.itinerary = itinerary;
        this.departureDate = departureDate;
        this.journeyDay = journeyDay;
    }

    /**
     * Must read in the writing order. For example, swapping the itinerary and departureDate reads
     * would silently exchange the two strings rather than fail.
     */
    protected TourEntity(Parcel in) {
        title = in.readString();
        journeyId = in.readInt();
        itinerary = in.readString();
        departureDate = in.readString();
        journeyDay = in.readInt();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(int journeyId) {
        this.journeyId = journeyId;
    }

    public String getItinerary() {
        return itinerary;
    }

    public void setItinerary(String itinerary) {
        this.itinerary = itinerary;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public int getJourneyDay() {
        return journeyDay;
    }

    public void setJourneyDay(int journeyDay) {
        this.journeyDay = journeyDay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeInt(journeyId);
        parcel.writeString(itinerary);
        parcel.writeString(departureDate);
        parcel.writeInt(journeyDay);
    }
}
