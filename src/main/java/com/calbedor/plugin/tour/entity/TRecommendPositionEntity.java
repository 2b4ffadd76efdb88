/*
 * Holds one recommended item as a bean and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the sixteen fields into a Parcel in a fixed sequence, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence, so the two
 * methods together define one wire format. The nested cover and user objects and the clarity and
 * tag lists are handled by their own Parcelable code. Getters and setters hand out and store the
 * field references directly.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TRecommendPositionEntity implements Parcelable {

    private String imageUrl;
    /**
     * Written with writeParcelable, which records the nested object's class name, so reading it
     * back needs a class loader that can see TImageEntity.
     */
    private TImageEntity cover;
    private String title;
    private String activityId;
    private String activityUrl;
    private String viewCount;
    private String publishDate;
    private int subType;
    private int videoFlag;
    private int videoId;
    private TUserEntity user;
    private String seriesId;
    private String jumpUrl4Android;
    private String text;
    /**
     * Its place in the parcel differs from its place here: clarity is written right after subType,
     * not near the end, so moving it in writeToParcel means moving its read in the Parcel
     * constructor too.
     */
    private ArrayList<TClarityEntity> clarity;
    private ArrayList<TagEntity> tagList;

    public TRecommendPositionEntity() {
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it; a Parcel carries no field
     * names, so one missing read shifts every later value, e.g. dropping the clarity read would
     * make videoFlag pick up the list's length int.
     */
    protected TRecommendPositionEntity(Parcel in) {
        imageUrl = in.readString();
        cover = in.readParcelable(TImageEntity.class.getClassLoader());
        title = in.readString();
        activityId = in.readString();
        activityUrl = in.readString();
        viewCount = in.readString();
        publishDate = in.readString();
        subType = in.readInt();
        // A null list written by writeTypedList comes back as null here and an empty list as a new
        // empty ArrayList, so callers of getClarity still need a null check.
        clarity = in.createTypedArrayList(TClarityEntity.CREATOR);
        videoFlag = in.readInt();
        videoId = in.readInt();
        user = in.readParcelable(TUserEntity.class.getClassLoader());
        tagList = in.createTypedArrayList(TagEntity.CREATOR);
        seriesId = in.readString();
        jumpUrl4Android = in.readString();
        text = in.readString();
    }

    public static final Creator<TRecommendPositionEntity> CREATOR = new Creator<TRecommendPositionEntity>() {
        @Override
        public TRecommendPositionEntity createFromParcel(Parcel in) {
            return new TRecommendPositionEntity(in);
        }

        @Override
        public TRecommendPositionEntity[] newArray(int size) {
            return new TRecommendPositionEntity[size];
        }
    };

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public TImageEntity getCover() {
        return cover;
    }

    public void setCover(TImageEntity cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * Returns the live list, so changes made through it show in this object and in any later
     * writeToParcel.
     */
    public ArrayList<TClarityEntity> getClarity() {
        return clarity;
    }

    public void setClarity(ArrayList<TClarityEntity> clarity) {
        this.clarity = clarity;
    }

    public int getVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(int videoFlag) {
        this.videoFlag = videoFlag;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public TUserEntity getUser() {
        return user;
    }

    public void setUser(TUserEntity user) {
        this.user = user;
    }

    public ArrayList<TagEntity> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<TagEntity> tagList) {
        this.tagList = tagList;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getJumpUrl4Android() {
        return jumpUrl4Android;
    }

    public void setJumpUrl4Android(String jumpUrl4Android) {
        this.jumpUrl4Android = jumpUrl4Android;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract with the Parcel constructor; flags are passed on to the
     * cover and user writes so nested objects see the same flags as this one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeParcelable(cover, flags);
        dest.writeString(title);
        dest.writeString(activityId);
        dest.writeString(activityUrl);
        dest.writeString(viewCount);
        dest.writeString(publishDate);
        dest.writeInt(subType);
        dest.writeTypedList(clarity);
        dest.writeInt(videoFlag);
        dest.writeInt(videoId);
        dest.writeParcelable(user, flags);
        dest.writeTypedList(tagList);
        dest.writeString(seriesId);
        dest.writeString(jumpUrl4Android);
        dest.writeString(text);
    }
}
