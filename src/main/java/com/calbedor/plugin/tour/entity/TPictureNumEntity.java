/*
 * Carries the like state, like count, head image address and image total shown at the head of a
 * travel-note post, and moves them between Android components through Parcel. The Parcel
 * constructor reads the fields back in exactly the order writeToParcel writes them, so both must
 * change together.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游记图片插入帖子头部实体
 */

public class TPictureNumEntity implements Parcelable {
    //已点赞服务端0表示未点赞，1表示已点赞
    private int isLike;
    //点赞数
    private int likeTotal;
    //头图地址
    private String image;
    //图片总数
    private int replyTotal;
    /**
     * Rebuilds instances for the framework; the only constructor is protected, so code outside
     * this package or its subclasses gets instances this way.
     */
    public static final Parcelable.Creator<TPictureNumEntity> CREATOR = new Parcelable.Creator<TPictureNumEntity>() {
        @Override
        public TPictureNumEntity createFromParcel(Parcel source) {
            return new TPictureNumEntity(source);
        }

        @Override
        public TPictureNumEntity[] newArray(int size) {
            return new TPictureNumEntity[size];
        }
    };

    protected TPictureNumEntity(Parcel in) {
        // Read order must mirror writeToParcel: int, int, string, int; a mismatch shifts every
        // later value into the wrong field.
        this.isLike = in.readInt();
        this.likeTotal = in.readInt();
        this.image = in.readString();
        this.replyTotal = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isLike);
        dest.writeInt(this.likeTotal);
        dest.writeString(this.image);
        dest.writeInt(this.replyTotal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeTotal() {
        return likeTotal;
    }

    public void setLikeTotal(int likeTotal) {
        this.likeTotal = likeTotal;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getReplyTotal() {
        return replyTotal;
    }

    public void setReplyTotal(int replyTotal) {
        this.replyTotal = replyTotal;
    }

}
