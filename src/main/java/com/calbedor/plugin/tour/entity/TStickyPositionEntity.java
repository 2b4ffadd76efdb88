/*
 * Holds the data for one entry: image and cover, title, activity id and link, view count, publish
 * date, video type, clarity options, video flag and id, user, tags, series id, an Android jump
 * link and text. It passes between Android components as a Parcelable, and writeToParcel and the
 * Parcel constructor walk all sixteen fields in declaration order. The nested cover and user
 * objects and the clarity and tag lists are handled by their own Parcelable code, so those classes
 * must keep their own read and write orders matched.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TStickyPositionEntity implements Parcelable {
    private String imageUrl;
    private TImageEntity cover;
    private String title;
    private String activityId;
    private String activityUrl;
    /**
     * A String here, unlike the int counts in other entities, so it carries whatever text is set
     * and is never summed or compared as a number in this class.
     */
    private String viewCount;
    private String publishDate;
    /**
     * Only the codes 1 and 9 are named; the int is stored and parcelled as given.
     */
    private int subType;// 1横屏视频，9竖屏视频
    /**
     * Declared as ArrayList because createTypedArrayList returns an ArrayList, so the Parcel
     * constructor can assign its result directly.
     */
    private ArrayList<TClarityEntity> clarity;
    private int videoFlag;
    private int videoId;
    private TUserEntity user;
    private ArrayList<TagEntity> tagList;
    private String seriesId;
    private String jumpUrl4Android;
    private String text;

    public TStickyPositionEntity() {
    }

    /**
     * 实现从Parcel容器中读取传递数据值，封装成对象返回逻辑层
     */
    protected TStickyPositionEntity(Parcel in) {
        imageUrl = in.readString();
        // Read with TImageEntity's class loader, matching the nested writeParcelable call; the
        // user field uses TUserEntity's loader the same way, and a null written for either reads
        // back as null.
        cover = in.readParcelable(TImageEntity.class.getClassLoader());
        title = in.readString();
        activityId = in.readString();
        activityUrl = in.readString();
        viewCount = in.readString();
        publishDate = in.readString();
        subType = in.readInt();
        // The lists sit between scalar values, so an element class that reads more or fewer values
        // than it wrote would misalign every field from videoFlag onward, or from seriesId onward
        // for tagList.
        this.clarity = in.createTypedArrayList(TClarityEntity.CREATOR);
        videoFlag = in.readInt();
        videoId = in.readInt();
        user = in.readParcelable(TUserEntity.class.getClassLoader());
        this.tagList = in.createTypedArrayList(TagEntity.CREATOR);
        seriesId = in.readString();
        jumpUrl4Android = in.readString();
        // text is the last value read; anything appended later must come after it in both methods.
        text = in.readString();
    }

    /**
     * 封装parcel容器，保存对象中的字段到容器中
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        // The flags are passed unchanged to both nested writeParcelable calls.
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

    /**
     * 便携类内容接口描述，默认返回0即可
     */
    @Override
    public int describeContents() {
        return 0;
    }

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

    public static final Creator<TStickyPositionEntity> CREATOR = new Creator<TStickyPositionEntity>() {
        @Override
        public TStickyPositionEntity createFromParcel(Parcel in) {
            return new TStickyPositionEntity(in);
        }

        @Override
        public TStickyPositionEntity[] newArray(int size) {
            return new TStickyPositionEntity[size];
        }
    };
}
