/*
 * Holds a travel note's detail: title, image and cover URLs, view, comment and colloctionCount
 * counts, a date string, six int flags and two ids, and copies them through an Android Parcel.
 * writeToParcel and the Parcel constructor both handle the same fifteen fields, ten ints and five
 * strings, in the same order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TravelNoteDetailEntity implements Parcelable {

    private int tId;
    private String title;
    private String imageUrl;
    private int viewCount;
    private int commentCount;
    private int colloctionCount;
    private String date;
    private int isLike;
    private int isCollcation;
    /**
     * The is-prefixed values are kept as ints and copied through unchanged; this class gives none
     * of them a meaning of its own.
     */
    private int isWillRecommend;
    private int isWonderful;
    private int isRecommend;
    private int isInRecommendList;
    /**
     * travelId is a string, separate from the int tId, and the two are parcelled at opposite ends
     * of the layout.
     */
    private String travelId;
    private String coverUrl;

    /**
     * Leaves the strings null and all counts and flags at 0.
     */
    public TravelNoteDetailEntity() {
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsCollcation() {
        return isCollcation;
    }

    public void setIsCollcation(int isCollcation) {
        this.isCollcation = isCollcation;
    }

    public int getIsWillRecommend() {
        return isWillRecommend;
    }

    public void setIsWillRecommend(int isWillRecommend) {
        this.isWillRecommend = isWillRecommend;
    }

    public int getIsWonderful() {
        return isWonderful;
    }

    public void setIsWonderful(int isWonderful) {
        this.isWonderful = isWonderful;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getIsInRecommendList() {
        return isInRecommendList;
    }

    public void setIsInRecommendList(int isInRecommendList) {
        this.isInRecommendList = isInRecommendList;
    }

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * The six flags from isLike to isInRecommendList are consecutive ints, so dropping or adding
     * one read there would not fail. It would shift each later flag into its neighbour and leave
     * travelId and coverUrl misread.
     */
    protected TravelNoteDetailEntity(Parcel in) {
        tId = in.readInt();
        title = in.readString();
        imageUrl = in.readString();
        viewCount = in.readInt();
        commentCount = in.readInt();
        // colloctionCount is restored here as well, so it keeps its value across a parcel round
        // trip.
        colloctionCount = in.readInt();
        date = in.readString();
        isLike = in.readInt();
        isCollcation = in.readInt();
        isWillRecommend = in.readInt();
        isWonderful = in.readInt();
        isRecommend = in.readInt();
        isInRecommendList = in.readInt();
        travelId = in.readString();
        coverUrl = in.readString();
    }

    public static final Creator<TravelNoteDetailEntity> CREATOR = new Creator<TravelNoteDetailEntity>() {
        @Override
        public TravelNoteDetailEntity createFromParcel(Parcel in) {
            return new TravelNoteDetailEntity(in);
        }

        @Override
        public TravelNoteDetailEntity[] newArray(int size) {
            return new TravelNoteDetailEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout starts with tId and ends with coverUrl; any reader of it must consume exactly
        // ten ints and five strings in this order.
        dest.writeInt(tId);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeInt(viewCount);
        dest.writeInt(commentCount);
        dest.writeInt(colloctionCount);
        dest.writeString(date);
        dest.writeInt(isLike);
        dest.writeInt(isCollcation);
        dest.writeInt(isWillRecommend);
        dest.writeInt(isWonderful);
        dest.writeInt(isRecommend);
        dest.writeInt(isInRecommendList);
        dest.writeString(travelId);
        dest.writeString(coverUrl);
    }
}
