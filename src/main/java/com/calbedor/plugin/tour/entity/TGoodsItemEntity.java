/*
 * Describes one goods item for display and linking: icon, line type, special id, title, link, sale
 * and original prices, picture URL, tags, a countdown time and an Android jump URL. Every field is
 * a String except countDownTime, which is a long. writeToParcel and the Parcel constructor walk
 * the eleven fields in one order, with countDownTime in tenth place. A new field must go in at the
 * same position in both.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TGoodsItemEntity implements Parcelable {
    private String icon;
    private String lineType;
    private String specialId;
    private String title;
    private String link;
    private String salePrice;
    private String originPrice;
    private String picUrl;
    /**
     * This is one String, not a list, and it crosses the Parcel through writeString like the other
     * text fields.
     */
    private String tagList;
    /**
     * This is the only long field, written with writeLong and read with readLong; reading it with
     * any other width would shift the jump URL that follows.
     */
    private long countDownTime;
    private String jumpUrl4Android;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.lineType);
        dest.writeString(this.specialId);
        dest.writeString(this.title);
        dest.writeString(this.link);
        dest.writeString(this.salePrice);
        dest.writeString(this.originPrice);
        dest.writeString(this.picUrl);
        dest.writeString(this.tagList);
        dest.writeLong(this.countDownTime);
        dest.writeString(this.jumpUrl4Android);
    }

    /**
     * This constructor leaves every string null and countDownTime at 0 until the setters run.
     */
    public TGoodsItemEntity() {
    }

    protected TGoodsItemEntity(Parcel in) {
        this.icon = in.readString();
        this.lineType = in.readString();
        this.specialId = in.readString();
        this.title = in.readString();
        this.link = in.readString();
        this.salePrice = in.readString();
        this.originPrice = in.readString();
        this.picUrl = in.readString();
        this.tagList = in.readString();
        this.countDownTime = in.readLong();
        this.jumpUrl4Android = in.readString();
    }

    /**
     * Android finds this field by name when it rebuilds a TGoodsItemEntity from a Parcel.
     */
    public static final Parcelable.Creator<TGoodsItemEntity> CREATOR = new Parcelable.Creator<TGoodsItemEntity>() {
        @Override
        public TGoodsItemEntity createFromParcel(Parcel source) {
            return new TGoodsItemEntity(source);
        }

        @Override
        public TGoodsItemEntity[] newArray(int size) {
            return new TGoodsItemEntity[size];
        }
    };

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTagList() {
        return tagList;
    }

    public void setTagList(String tagList) {
        this.tagList = tagList;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public String getJumpUrl4Android() {
        return jumpUrl4Android;
    }

    public void setJumpUrl4Android(String jumpUrl4Android) {
        this.jumpUrl4Android = jumpUrl4Android;
    }
}
