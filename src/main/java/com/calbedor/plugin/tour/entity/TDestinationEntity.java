/*
 * Carries one destination record as a Parcelable. The record holds ids, names, cover and icon
 * images, a title, a poi code and name, several int counters and an Android jump link.
 * writeToParcel writes its 18 fields in one fixed order, and the Parcel constructor reads them
 * back in that same order. The fields are declared in scattered places between the accessors, but
 * only the parcel order matters when the object is rebuilt. Apart from storage and parcelling, the
 * class has no logic.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TDestinationEntity implements Parcelable {

    public TDestinationEntity() {
    }

    /**
     * Reads back the sequence from writeToParcel: 5 strings, type, 3 strings, 3 ints, 3 strings, 2
     * ints, then jumpUrl4Android. Any change to one method needs the matching change in the other.
     */
    protected TDestinationEntity(Parcel in) {
        desId = in.readString();
        desIcon = in.readString();
        desName = in.readString();
        desCover = in.readString();
        code = in.readString();
        type = in.readInt();
        title = in.readString();
        backImg = in.readString();
        scenicSpots = in.readString();
        recommendLevel = in.readInt();
        popularity = in.readInt();
        currentMonth = in.readInt();
        poiCode = in.readString();
        poiName = in.readString();
        imgUrl = in.readString();
        shortNum = in.readInt();
        travelNum = in.readInt();
        jumpUrl4Android = in.readString();
    }

    /**
     * Parcel uses this CREATOR to rebuild the record. newArray only allocates a null-filled array
     * of the requested size.
     */
    public static final Creator<TDestinationEntity> CREATOR = new Creator<TDestinationEntity>() {
        @Override
        public TDestinationEntity createFromParcel(Parcel in) {
            return new TDestinationEntity(in);
        }

        @Override
        public TDestinationEntity[] newArray(int size) {
            return new TDestinationEntity[size];
        }
    };

    /**
     * These identifying and display fields are plain strings. None of them is checked here, and
     * any of them can be null, which the parcel carries as null.
     */
    private String desId;
    private String desIcon;
    private String desName;
    private String desCover;
    private String code;
    /**
     * Holds 0 until it is set. It is parcelled as the sixth value, right after code.
     */
    private int type;
    private String title;
    private String backImg;
    private String scenicSpots;
    /**
     * This is the tenth value in the parcel, the first of three consecutive ints.
     */
    private int recommendLevel;

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    /**
     * Declared after the backImg accessors, but the parcel still places it right after
     * recommendLevel, as the eleventh value.
     */
    private int popularity;
    private int currentMonth;
    private String poiCode;
    private String poiName;
    private String imgUrl;
    /**
     * These two counters come just before jumpUrl4Android in the parcel.
     */
    private int shortNum;
    private int travelNum;

    public String getPoiCode() {
        return poiCode;
    }

    public void setPoiCode(String poiCode) {
        this.poiCode = poiCode;
    }

    /**
     * This string is the last value written to the parcel and the last one read back.
     */
    private String jumpUrl4Android;

    public String getDesCover() {
        return desCover;
    }

    public void setDesCover(String desCover) {
        this.desCover = desCover;
    }

    public String getDesId() {
        return desId;
    }

    public void setDesId(String desId) {
        this.desId = desId;
    }

    public String getDesIcon() {
        return desIcon;
    }

    public void setDesIcon(String desIcon) {
        this.desIcon = desIcon;
    }

    public String getDesName() {
        return desName;
    }

    public void setDesName(String desName) {
        this.desName = desName;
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


    public String getScenicSpots() {
        return scenicSpots;
    }

    public void setScenicSpots(String scenicSpots) {
        this.scenicSpots = scenicSpots;
    }

    public int getRecommendLevel() {
        return recommendLevel;
    }

    public void setRecommendLevel(int recommendLevel) {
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

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getShortNum() {
        return shortNum;
    }

    public void setShortNum(int shortNum) {
        this.shortNum = shortNum;
    }

    public int getTravelNum() {
        return travelNum;
    }

    public void setTravelNum(int travelNum) {
        this.travelNum = travelNum;
    }

    public String getJumpUrl4Android() {
        return jumpUrl4Android;
    }

    public void setJumpUrl4Android(String jumpUrl4Android) {
        this.jumpUrl4Android = jumpUrl4Android;
    }

    /**
     * Zero means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desId);
        dest.writeString(desIcon);
        dest.writeString(desName);
        dest.writeString(desCover);
        dest.writeString(code);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(backImg);
        dest.writeString(scenicSpots);
        dest.writeInt(recommendLevel);
        dest.writeInt(popularity);
        dest.writeInt(currentMonth);
        dest.writeString(poiCode);
        dest.writeString(poiName);
        dest.writeString(imgUrl);
        dest.writeInt(shortNum);
        dest.writeInt(travelNum);
        dest.writeString(jumpUrl4Android);
    }
}
