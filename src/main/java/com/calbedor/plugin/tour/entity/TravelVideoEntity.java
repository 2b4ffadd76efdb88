/*
 * Describes one travel video: its author, itinerary, day-by-day content, destination, interest,
 * cover bitmap, image thumbnail and two int fields. It moves across Android components as a
 * Parcelable. The parcel constructor and writeToParcel handle the twelve fields in one shared
 * order, so a new field has to be added at the same position in both. Single nested objects go
 * through readParcelable and writeParcelable, which record the concrete class. The two lists go
 * through the typed-list calls, which depend on the element CREATORs.
 */
package com.calbedor.plugin.tour.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TravelVideoEntity implements Parcelable {

    /**
     * 旅行视频
     */
    
    // 系列ID
    private String seriesId;
    
    private TUserEntity user;
    
    private ArrayList<TJourneyEntity> journeyItinerary;
    
    private TourEntity journeyInfo;
    
    private ArrayList<TDayAllContentEntity> journeyContent;
    
    private TVideosSetEntity travelInfo;

    private TDestinationEntity destination;

    private TInterestEntity interest;

    private int recommendPosition;

    private int isAdministrator;
    
    // 视频封面
    private Bitmap videoThumbnail;
    
    private String imageThumbnail;

    public TravelVideoEntity() {
        super();
    }

    /**
     * Reads fields in the same order that writeToParcel writes them. isAdministrator is read
     * before recommendPosition here, even though the fields are declared the other way round.
     */
    protected TravelVideoEntity(Parcel in) {
        seriesId = in.readString();
        // The class loader of each declared type is passed so readParcelable can find that
        // object's CREATOR. A null written on the other side reads back as null.
        user = in.readParcelable(TUserEntity.class.getClassLoader());
        journeyItinerary=in.createTypedArrayList(TJourneyEntity.CREATOR);
        journeyInfo=in.readParcelable(TourEntity.class.getClassLoader());
        journeyContent=in.createTypedArrayList(TDayAllContentEntity.CREATOR);
        travelInfo = in.readParcelable(TVideosSetEntity.class.getClassLoader());
        destination = in.readParcelable(TDestinationEntity.class.getClassLoader());
        interest = in.readParcelable(TInterestEntity.class.getClassLoader());
        // Bitmap is itself Parcelable, so the cover is restored through the same readParcelable
        // path as the entity objects.
        videoThumbnail=in.readParcelable(Bitmap.class.getClassLoader());
        imageThumbnail=in.readString();
        isAdministrator=in.readInt();
        recommendPosition = in.readInt();
    }

    /**
     * The platform uses this static factory to unparcel single videos and arrays of them.
     */
    public static final Creator<TravelVideoEntity> CREATOR = new Creator<TravelVideoEntity>() {
        @Override
        public TravelVideoEntity createFromParcel(Parcel in) {
            return new TravelVideoEntity(in);
        }

        @Override
        public TravelVideoEntity[] newArray(int size) {
            return new TravelVideoEntity[size];
        }
    };

    /**
     * This write order is the contract with the parcel constructor above. flags is passed down so
     * nested parcelables see the same write flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seriesId);
        dest.writeParcelable(user, flags);
        // writeTypedList writes no class names, so the reader must use the same element CREATOR
        // for this list and for journeyContent.
        dest.writeTypedList(journeyItinerary);
        dest.writeParcelable(journeyInfo, flags);
        dest.writeTypedList(journeyContent);
        dest.writeParcelable(travelInfo, flags);
        dest.writeParcelable(destination, flags);
        dest.writeParcelable(interest, flags);
        dest.writeParcelable(videoThumbnail, flags);
        dest.writeString(imageThumbnail);
        // These two ints must stay in this order because the constructor reads them in this order.
        dest.writeInt(isAdministrator);
        dest.writeInt(recommendPosition);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public TUserEntity getUser() {
        return user;
    }

    public void setUser(TUserEntity user) {
        this.user = user;
    }

    public ArrayList<TJourneyEntity> getJourneyItinerary() {
        return journeyItinerary;
    }

    public void setJourneyItinerary(ArrayList<TJourneyEntity> journeyItinerary) {
        this.journeyItinerary = journeyItinerary;
    }

    public TourEntity getJourneyInfo() {
        return journeyInfo;
    }

    public void setJourneyInfo(TourEntity journeyInfo) {
        this.journeyInfo = journeyInfo;
    }

    public ArrayList<TDayAllContentEntity> getJourneyContent() {
        return journeyContent;
    }

    public void setJourneyContent(ArrayList<TDayAllContentEntity> journeyContent) {
        this.journeyContent = journeyContent;
    }

    public TVideosSetEntity getTravelInfo() {
        return travelInfo;
    }

    public void setTravelInfo(TVideosSetEntity travelInfo) {
        this.travelInfo = travelInfo;
    }

    public TDestinationEntity getDestination() {
        return destination;
    }

    public void setDestination(TDestinationEntity destination) {
        this.destination = destination;
    }

    public TInterestEntity getInterest() {
        return interest;
    }

    public void setInterest(TInterestEntity interest) {
        this.interest = interest;
    }

    public Bitmap getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(Bitmap videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public int getIsAdministrator() {
        return isAdministrator;
    }

    public void setIsAdministrator(int isAdministrator) {
        this.isAdministrator = isAdministrator;
    }

    public int getRecommendPosition() {
        return recommendPosition;
    }

    public void setRecommendPosition(int recommendPosition) {
        this.recommendPosition = recommendPosition;
    }
    
    

}
