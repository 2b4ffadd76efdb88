/*
 * Describes one picture: its URL and id, address text, caption content, creation fields, pixel
 * size, rotation angle and the ids of the journey and travel record it belongs to. writeToParcel
 * flattens all twelve fields into a Parcel, and the protected Parcel constructor, called by
 * CREATOR, reads them back. Ints go through writeInt and strings through writeString. Both methods
 * must keep the same field order, which here is alphabetical by field name.
 */
package com.calbedor.plugin.tour.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TPicInfoEntity implements Parcelable {
    private String createTime;
    private String createType;
    private int height;
    /**
     * journeyId is a string while travelId is an int, so the two ids are parcelled with different
     * calls.
     */
    private String journeyId;
    private String picAddress;
    private String picAddressInfo;
    private String picContent;
    private String picId;
    private String picUrl;
    /**
     * Stored as a plain int with no range enforced, so any value set here is parcelled unchanged.
     */
    private int spinAngle;
    private int travelId;
    private int width;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateType() {
        return createType;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public String getPicAddress() {
        return picAddress;
    }

    public void setPicAddress(String picAddress) {
        this.picAddress = picAddress;
    }

    public String getPicAddressInfo() {
        return picAddressInfo;
    }

    public void setPicAddressInfo(String picAddressInfo) {
        this.picAddressInfo = picAddressInfo;
    }

    public String getPicContent() {
        return picContent;
    }

    public void setPicContent(String picContent) {
        this.picContent = picContent;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getSpinAngle() {
        return spinAngle;
    }

    public void setSpinAngle(int spinAngle) {
        this.spinAngle = spinAngle;
    }

    public int getTravelId() {
        return travelId;
    }

    public void setTravelId(int travelId) {
        this.travelId = travelId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        dest.writeString(this.createType);
        dest.writeInt(this.height);
        dest.writeString(this.journeyId);
        dest.writeString(this.picAddress);
        dest.writeString(this.picAddressInfo);
        dest.writeString(this.picContent);
        dest.writeString(this.picId);
        dest.writeString(this.picUrl);
        dest.writeInt(this.spinAngle);
        dest.writeInt(this.travelId);
        dest.writeInt(this.width);
    }

    public TPicInfoEntity() {
    }

    /**
     * Protected, so outside code normally rebuilds instances through CREATOR; strings that were
     * null come back null and unset ints come back 0.
     */
    protected TPicInfoEntity(Parcel in) {
        this.createTime = in.readString();
        this.createType = in.readString();
        this.height = in.readInt();
        this.journeyId = in.readString();
        this.picAddress = in.readString();
        this.picAddressInfo = in.readString();
        this.picContent = in.readString();
        this.picId = in.readString();
        this.picUrl = in.readString();
        this.spinAngle = in.readInt();
        this.travelId = in.readInt();
        this.width = in.readInt();
    }

    /**
     * Android requires this for Parcelable types; newArray returns an array of the requested size
     * filled with nulls.
     */
    public static final Parcelable.Creator<TPicInfoEntity> CREATOR = new Parcelable.Creator<TPicInfoEntity>() {
        @Override
        public TPicInfoEntity createFromParcel(Parcel source) {
            return new TPicInfoEntity(source);
        }

        @Override
        public TPicInfoEntity[] newArray(int size) {
            return new TPicInfoEntity[size];
        }
    };
}
