/*
 * Describes one tab of a short- and long-trip ranking: its id and name, subtitle, classic spot
 * count, a list-page link, an image address and an Android jump address. It travels between
 * components by Parcel, with the constructor reading ints and strings in the same order
 * writeToParcel writes them.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 长短游排行
 */

public class TPlayRankEntity implements Parcelable {

    private int tabId;// 标签ID，除了5是大漠公路以外，别的都是目的地ID
    private String tabName;// 标签名
    private String des;// 副标题：如心仪的公路有XX条
    private int poiNum;// 经典景点个数
    private String link;// 列表页或者大漠公路页链接
    private String imgUrl;// 图片地址
    /**
     * Jump target for Android; it is parceled last, after imgUrl.
     */
    private String jumpUrl4Android;

    /**
     * Leaves the strings null and the counts zero until the setters run.
     */
    public TPlayRankEntity() {
    }

    protected TPlayRankEntity(Parcel in) {
        // Order here must match writeToParcel: int, two strings, int, three strings; a swap would
        // put values into the wrong fields or misread the parcel.
        this.tabId = in.readInt();
        this.tabName = in.readString();
        this.des = in.readString();
        this.poiNum = in.readInt();
        this.link = in.readString();
        this.imgUrl = in.readString();
        this.jumpUrl4Android = in.readString();
    }

    public static final Creator<TPlayRankEntity> CREATOR = new Creator<TPlayRankEntity>() {
        @Override
        public TPlayRankEntity createFromParcel(Parcel source) {
            return new TPlayRankEntity(source);
        }

        @Override
        public TPlayRankEntity[] newArray(int size) {
            return new TPlayRankEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same seven values the constructor reads, with tabId first.
        dest.writeInt(this.tabId);
        dest.writeString(this.tabName);
        dest.writeString(this.des);
        dest.writeInt(this.poiNum);
        dest.writeString(this.link);
        dest.writeString(this.imgUrl);
        dest.writeString(this.jumpUrl4Android);
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getPoiNum() {
        return poiNum;
    }

    public void setPoiNum(int poiNum) {
        this.poiNum = poiNum;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Returns null when no jump address was set or parceled.
     */
    public String getJumpUrl4Android() {
        return jumpUrl4Android;
    }

    public void setJumpUrl4Android(String jumpUrl4Android) {
        this.jumpUrl4Android = jumpUrl4Android;
    }
}
