/*
 * Holds interaction state for one story as six ints: the story and user ids, a like flag and
 * count, an attention flag and a view count. The values pass through a Parcel in declaration
 * order. Its only constructor reads from a Parcel, so code outside this package and its subclasses
 * gets an instance from CREATOR, and the setters then change it in place.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述： 互动的entity
 *
 */
public class TShortContentRealTimeEntity implements Parcelable {
    /**
     * isLike and isAttention are stored as ints, not booleans, so whatever value the sender set
     * passes through the parcel unchanged.
     */
    private int storyId;
    private int userId;
    private int isLike;
    private int likeCount;
    private int isAttention;
    private int viewCount;


    public int getStoryId() {
        return storyId;
    }

    public void setStoryId(int storyId) {
        this.storyId = storyId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * 创建一个CREATOR变量
     */
    public static final Creator<TShortContentRealTimeEntity> CREATOR = new Creator<TShortContentRealTimeEntity>() {
        @Override
        public TShortContentRealTimeEntity createFromParcel(Parcel in) {
            return new TShortContentRealTimeEntity(in);
        }

        @Override
        public TShortContentRealTimeEntity[] newArray(int size) {
            return new TShortContentRealTimeEntity[size];
        }
    };

    /**
     * Six readInt calls in the same order writeToParcel writes them; reordering either side swaps
     * values between fields without any error.
     */
    protected TShortContentRealTimeEntity(Parcel in) {
        storyId = in.readInt();
        userId = in.readInt();
        isLike = in.readInt();
        likeCount = in.readInt();
        isAttention = in.readInt();
        viewCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(storyId);
        parcel.writeInt(userId);
        parcel.writeInt(isLike);
        parcel.writeInt(likeCount);
        parcel.writeInt(isAttention);
        parcel.writeInt(viewCount);
    }
}
