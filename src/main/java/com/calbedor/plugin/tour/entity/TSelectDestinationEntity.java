/*
 * Describes one destination entry with display strings and integer codes, and parcels it. The
 * Parcel constructor and writeToParcel follow the same sequence, eight strings, then three ints,
 * then a final string, even though the constructor sits after the accessors in the source. No
 * nested objects are involved.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TSelectDestinationEntity implements Parcelable {

    private String letter;
    private String title;
    private String code;
    private String zcode;
    private String backImg;
    private String ptitle;
    private String distance;
    private String popularity;
    /**
     * Primitive ints default to 0 on a freshly built object and are parceled with writeInt, so 0
     * and an unset value look the same after a round trip.
     */
    private int month;
    private int type;
    private int moduleType;
    private String jumpUrl4Android;

    public TSelectDestinationEntity() {
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getZcode() {
        return zcode;
    }

    public void setZcode(String zcode) {
        this.zcode = zcode;
    }

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    public String getPtitle() {
        return ptitle;
    }

    public void setPtitle(String pxtitle) {
        this.ptitle = pxtitle;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public String getJumpUrl4Android() {
        return jumpUrl4Android;
    }

    public void setJumpUrl4Android(String jumpUrl4Android) {
        this.jumpUrl4Android = jumpUrl4Android;
    }

    /**
     * Its place in the file does not matter, but read order does: jumpUrl4Android is last on both
     * sides, so adding a field before it means inserting a read and a write at matching spots.
     */
    protected TSelectDestinationEntity(Parcel in) {
        letter = in.readString();
        title = in.readString();
        code = in.readString();
        zcode = in.readString();
        backImg = in.readString();
        ptitle = in.readString();
        distance = in.readString();
        popularity = in.readString();
        month = in.readInt();
        type = in.readInt();
        moduleType = in.readInt();
        jumpUrl4Android = in.readString();
    }

    /**
     * newArray lets Parcel allocate a typed array when a whole array of these entries is read
     * back; createFromParcel just forwards to the protected constructor.
     */
    public static final Creator<TSelectDestinationEntity> CREATOR = new Creator<TSelectDestinationEntity>() {
        @Override
        public TSelectDestinationEntity createFromParcel(Parcel in) {
            return new TSelectDestinationEntity(in);
        }

        @Override
        public TSelectDestinationEntity[] newArray(int size) {
            return new TSelectDestinationEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in declaration order; flags go unused because every value is a string or an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(letter);
        dest.writeString(title);
        dest.writeString(code);
        dest.writeString(zcode);
        dest.writeString(backImg);
        dest.writeString(ptitle);
        dest.writeString(distance);
        dest.writeString(popularity);
        dest.writeInt(month);
        dest.writeInt(type);
        dest.writeInt(moduleType);
        dest.writeString(jumpUrl4Android);
    }
}
