/*
 * Carries one scenic spot's listing data and parcels it as a flat record of strings and ints.
 * writeToParcel and the Parcel constructor walk the eleven fields in declaration order, so the two
 * must change together. There are no nested objects or lists, and the accessors read and replace
 * the fields directly.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TScenicSpotListEntity implements Parcelable {

    private String poiCode;
    private String poiName;
    /**
     * Unlike the string view count in the recommend entity, this one is a primitive int: it
     * defaults to 0, is parceled with writeInt and can never be null.
     */
    private int viewCount;
    private String content;
    private String imgUrl;
    private int recommendLevel;
    private int panoCount;
    private int quanCount;
    private String level;
    private String distance;
    private String jumpUrl4Android;

    public TScenicSpotListEntity() {
    }

    /**
     * Each read must match the type written at the same position; reading viewCount with
     * readString instead of readInt would misread the bytes and shift everything after it.
     */
    protected TScenicSpotListEntity(Parcel in) {
        poiCode = in.readString();
        poiName = in.readString();
        viewCount = in.readInt();
        content = in.readString();
        imgUrl = in.readString();
        recommendLevel = in.readInt();
        panoCount = in.readInt();
        quanCount = in.readInt();
        level = in.readString();
        distance = in.readString();
        jumpUrl4Android = in.readString();
    }

    /**
     * Parcel finds this field by its exact name when it rebuilds this type, for example inside a
     * typed list or a Bundle.
     */
    public static final Creator<TScenicSpotListEntity> CREATOR   = new Creator<TScenicSpotListEntity>() {
        @Override
        public TScenicSpotListEntity createFromParcel(Parcel in) {
            return new TScenicSpotListEntity(in);
        }

        @Override
        public TScenicSpotListEntity[] newArray(int size) {
            return new TScenicSpotListEntity[size];
        }
    };

    public String getPoiCode() {
        return poiCode;
    }

    public void setPoiCode(String poiCode) {
        this.poiCode = poiCode;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getRecommendLevel() {
        return recommendLevel;
    }

    public void setRecommendLevel(int recommendLevel) {
        this.recommendLevel = recommendLevel;
    }

    public int getPanoCount() {
        return panoCount;
    }

    public void setPanoCount(int panoCount) {
        this.panoCount = panoCount;
    }

    public int getQuanCount() {
        return quanCount;
    }

    public void setQuanCount(int quanCount) {
        this.quanCount = quanCount;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getJumpUrl4Android() {
        return jumpUrl4Android;
    }

    public void setJumpUrl4Android(String jumpUrl4Android) {
        this.jumpUrl4Android = jumpUrl4Android;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString also encodes null, so an unset poiCode or distance survives the round trip as
     * null rather than turning into some other value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiCode);
        dest.writeString(poiName);
        dest.writeInt(viewCount);
        dest.writeString(content);
        dest.writeString(imgUrl);
        dest.writeInt(recommendLevel);
        dest.writeInt(panoCount);
        dest.writeInt(quanCount);
        dest.writeString(level);
        dest.writeString(distance);
        dest.writeString(jumpUrl4Android);
    }
}
