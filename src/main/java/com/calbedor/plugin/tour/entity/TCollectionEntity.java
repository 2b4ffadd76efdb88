/*
 * Holds one entry of a favourites list and moves it between Android components as a Parcel. The
 * getters and setters only read and assign fields. The real work is in the Parcel constructor and
 * writeToParcel, which must handle the same fields in the same order, because a Parcel stores
 * values by position, not by name. The only constructor takes a Parcel, so code outside this
 * package and its subclasses gets instances through CREATOR.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TCollectionEntity implements Parcelable {
    private int favoriteId;// id收藏列表中每一项的id
    private String imageUrl;//图片地址
    private int imgCount;//产品图片数量
    private int panoCount;//全景数量
    private boolean isRecommend;// 是否是推荐
    private boolean isRefine;// 是否是精品
    private int shortNum;// 简链数量
    private int travelNum;// 攻略数量
    private String title;// 产品名称
    private String topicId;// 线路id
    private int topicType;// 线路类型
    private int viewCount;// 浏览次数
    /**
     * The Parcel carries isChecked along with the other fields, so a mark set through setChecked
     * survives a round trip through a Parcel.
     */
    private boolean isChecked;

    private String jumpUrl4Android;// 跳转url

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public int getPanoCount() {
        return panoCount;
    }

    public void setPanoCount(int panoCount) {
        this.panoCount = panoCount;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public boolean isRefine() {
        return isRefine;
    }

    public void setRefine(boolean refine) {
        isRefine = refine;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getJumpUrl4Android() {
        return jumpUrl4Android;
    }

    public void setJumpUrl4Android(String jumpUrl4Android) {
        this.jumpUrl4Android = jumpUrl4Android;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Swapping two reads of the
     * same type, such as imgCount and panoCount, would silently exchange their values. Swapping an
     * int read with a String read would misread everything after it.
     */
    protected TCollectionEntity(Parcel in) {
        favoriteId = in.readInt();
        imageUrl = in.readString();
        imgCount = in.readInt();
        panoCount = in.readInt();
        // A boolean travels as one byte, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        isRecommend = in.readByte() != 0;
        isRefine = in.readByte() != 0;
        shortNum = in.readInt();
        travelNum = in.readInt();
        title = in.readString();
        topicId = in.readString();
        topicType = in.readInt();
        viewCount = in.readInt();
        isChecked = in.readByte() != 0;
        jumpUrl4Android = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(favoriteId);
        dest.writeString(imageUrl);
        dest.writeInt(imgCount);
        dest.writeInt(panoCount);
        dest.writeByte((byte) (isRecommend ? 1 : 0));
        dest.writeByte((byte) (isRefine ? 1 : 0));
        dest.writeInt(shortNum);
        dest.writeInt(travelNum);
        dest.writeString(title);
        dest.writeString(topicId);
        dest.writeInt(topicType);
        dest.writeInt(viewCount);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(jumpUrl4Android);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * The platform uses this to rebuild single instances and arrays from a Parcel. It has to be a
     * public static field named CREATOR.
     */
    public static final Creator<TCollectionEntity> CREATOR = new Creator<TCollectionEntity>() {
        @Override
        public TCollectionEntity createFromParcel(Parcel in) {
            return new TCollectionEntity(in);
        }

        @Override
        public TCollectionEntity[] newArray(int size) {
            return new TCollectionEntity[size];
        }
    };
}
