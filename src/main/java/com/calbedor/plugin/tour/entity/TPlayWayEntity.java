/*
 * Holds one play-way tab: a type code, name, lead-in text, item count, up to three images and an
 * Android jump address. Values are written to and read from a Parcel in one fixed order, with each
 * image as its own nested Parcelable.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TPlayWayEntity implements Parcelable {
    private int tabId;// 1-海外跟团 2-自由行 3-当地游 4-邮轮 5-机票 6-签证
    private String tabName;
    private String des;// 承接语
    private int poiNum;// 多少条数据
    /**
     * The three images are separate fields, not a list; each may be null on its own.
     */
    private TImageEntity img1;
    private TImageEntity img2;
    private TImageEntity img3;
    /**
     * Jump address for Android; it is the last value in the parcel layout.
     */
    private String jumpUrl4Android;

    public TPlayWayEntity() {
    }

    protected TPlayWayEntity(Parcel in) {
        this.tabId = in.readInt();
        this.tabName = in.readString();
        this.des = in.readString();
        this.poiNum = in.readInt();
        // Each image is read with TImageEntity's class loader so the class name stored by
        // writeParcelable can be resolved; an image written as null is read back as null.
        this.img1 = in.readParcelable(TImageEntity.class.getClassLoader());
        this.img2 = in.readParcelable(TImageEntity.class.getClassLoader());
        this.img3 = in.readParcelable(TImageEntity.class.getClassLoader());
        // Read after the three images, matching where writeToParcel puts it.
        this.jumpUrl4Android = in.readString();
    }

    public static final Creator<TPlayWayEntity> CREATOR = new Creator<TPlayWayEntity>() {
        @Override
        public TPlayWayEntity createFromParcel(Parcel source) {
            return new TPlayWayEntity(source);
        }

        @Override
        public TPlayWayEntity[] newArray(int size) {
            return new TPlayWayEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tabId);
        dest.writeString(this.tabName);
        dest.writeString(this.des);
        dest.writeInt(this.poiNum);
        // writeParcelable stores the class name ahead of the image data and accepts null; flags
        // pass through to the image.
        dest.writeParcelable(this.img1, flags);
        dest.writeParcelable(this.img2, flags);
        dest.writeParcelable(this.img3, flags);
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

    /**
     * The image getters return the stored objects, so changes made to them show in this entity.
     */
    public TImageEntity getImg1() {
        return img1;
    }

    public void setImg1(TImageEntity img1) {
        this.img1 = img1;
    }

    public TImageEntity getImg2() {
        return img2;
    }

    public void setImg2(TImageEntity img2) {
        this.img2 = img2;
    }

    public TImageEntity getImg3() {
        return img3;
    }

    public void setImg3(TImageEntity img3) {
        this.img3 = img3;
    }

    public String getJumpUrl4Android() {
        return jumpUrl4Android;
    }

    public void setJumpUrl4Android(String jumpUrl4Android) {
        this.jumpUrl4Android = jumpUrl4Android;
    }
}
