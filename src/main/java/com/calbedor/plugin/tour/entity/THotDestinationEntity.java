/*
 * Carries the nine fields of one hot-destination item and copies them to and from an Android
 * Parcel. The protected Parcel constructor and writeToParcel walk the fields in the same order,
 * code through jumpUrl4Android, reading Strings and ints exactly as they were written; a mismatch
 * in order or type would misread every field after it. The CREATOR is what Android uses to rebuild
 * instances, including arrays through newArray. Getters and setters hold no logic.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class THotDestinationEntity implements Parcelable {

    private String code;
    private int type;
    private String title;
    private String backImg;
    private String scenicSpots;
    private String recommendLevel;
    private int popularity;
    private int currentMonth;
    private String jumpUrl4Android;

    /**
     * Leaves every String null and every int 0; such an instance still parcels, since writeString
     * accepts null.
     */
    public THotDestinationEntity() {
    }

    /**
     * Each readString or readInt consumes the next value in the Parcel, so this sequence must stay
     * identical to the one in writeToParcel.
     */
    protected THotDestinationEntity(Parcel in) {
        code = in.readString();
        type = in.readInt();
        title = in.readString();
        backImg = in.readString();
        scenicSpots = in.readString();
        recommendLevel = in.readString();
        // popularity and currentMonth are plain ints, so they arrive as 0 rather than null when
        // never set.
        popularity = in.readInt();
        currentMonth = in.readInt();
        jumpUrl4Android = in.readString();
    }

    public static final Creator<THotDestinationEntity> CREATOR = new Creator<THotDestinationEntity>() {
        @Override
        public THotDestinationEntity createFromParcel(Parcel in) {
            return new THotDestinationEntity(in);
        }

        @Override
        public THotDestinationEntity[] newArray(int size) {
            return new THotDestinationEntity[size];
        }
    };

    /**
     * flags is not used, because no field here is itself a Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(backImg);
        dest.writeString(scenicSpots);
        dest.writeString(recommendLevel);
        dest.writeInt(popularity);
        dest.writeInt(currentMonth);
        dest.writeString(jumpUrl4Android);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    public String getScenicSpots() {
        return scenicSpots;
    }

    public void setScenicSpots(String scenicSpots) {
        this.scenicSpots = scenicSpots;
    }

    public String getRecommendLevel() {
        return recommendLevel;
    }

    public void setRecommendLevel(String recommendLevel) {
        this.recommendLevel = recommendLevel;
    }

    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public int getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(int currentMonth) {
        this.currentMonth = currentMonth;
    }

    public String getJumpUrl4Android() {
        return jumpUrl4Android;
    }

    public void setJumpUrl4Android(String jumpUrl4Android) {
        this.jumpUrl4Android = jumpUrl4Android;
    }
}
