/*
 * Holds the detail of one short content item together with its user and an inner content info
 * object, and parcels it. writeToParcel writes ints, two nested Parcelables and a trailing boolean
 * byte, and the Parcel constructor reads them back in that exact sequence. isExpand is parceled
 * with the other fields, so its value survives a round trip.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TShortContentDetailEntity implements Parcelable {
    private int contentType;
    private TUserEntity user;
    private int travelCount;
    private int storyCount;
    /**
     * isLike and isAttention are ints, not booleans, and are parceled with writeInt, so whatever
     * value is set is kept as is.
     */
    private int isLike;
    private int isAttention;
    private TShortContentDetailInfoEntity contentInfo;
    private int storyId;
    private int viewCount;
    private int status;
    private boolean isExpand;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public TUserEntity getUser() {
        return user;
    }

    public void setUser(TUserEntity user) {
        this.user = user;
    }

    public int getTravelCount() {
        return travelCount;
    }

    public void setTravelCount(int travelCount) {
        this.travelCount = travelCount;
    }

    public int getStoryCount() {
        return storyCount;
    }

    public void setStoryCount(int storyCount) {
        this.storyCount = storyCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public TShortContentDetailInfoEntity getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(TShortContentDetailInfoEntity contentInfo) {
        this.contentInfo = contentInfo;
    }

    public int getStoryId() {
        return storyId;
    }

    public void setStoryId(int storyId) {
        this.storyId = storyId;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are passed on to the nested user and contentInfo writes; writeParcelable stores each
     * nested object's class name and content, or a null marker, so a null user or contentInfo
     * survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.contentType);
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.travelCount);
        dest.writeInt(this.storyCount);
        dest.writeInt(this.isLike);
        dest.writeInt(this.isAttention);
        dest.writeParcelable(this.contentInfo, flags);
        dest.writeInt(this.storyId);
        dest.writeInt(this.viewCount);
        dest.writeInt(this.status);
        // The boolean goes out as one byte, 1 for true and 0 for false, and the constructor turns
        // any non-zero byte back into true.
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
    }

    public TShortContentDetailEntity() {
    }

    /**
     * Each read matches the write at the same position; the two nested reads need class loaders
     * that can see TUserEntity and TShortContentDetailInfoEntity, because the Parcel names the
     * class it must instantiate.
     */
    protected TShortContentDetailEntity(Parcel in) {
        this.contentType = in.readInt();
        this.user = in.readParcelable(TUserEntity.class.getClassLoader());
        this.travelCount = in.readInt();
        this.storyCount = in.readInt();
        this.isLike = in.readInt();
        this.isAttention = in.readInt();
        this.contentInfo = in.readParcelable(TShortContentDetailInfoEntity.class.getClassLoader());
        this.storyId = in.readInt();
        this.viewCount = in.readInt();
        this.status = in.readInt();
        this.isExpand = in.readByte() != 0;
    }

    /**
     * Parcel finds this factory by its exact name; createFromParcel hands the source to the
     * protected constructor, and newArray sizes a typed array for bulk reads.
     */
    public static final Creator<TShortContentDetailEntity> CREATOR = new Creator<TShortContentDetailEntity>() {
        @Override
        public TShortContentDetailEntity createFromParcel(Parcel source) {
            return new TShortContentDetailEntity(source);
        }

        @Override
        public TShortContentDetailEntity[] newArray(int size) {
            return new TShortContentDetailEntity[size];
        }
    };
}
