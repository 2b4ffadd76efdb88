/*
 * Describes a travel-note cover, with its id, image, title, creation code, cost, dates and a list
 * of tags, and moves it through a Parcel. writeToParcel writes the seven scalar fields and then
 * the tag list, and the Parcel constructor reads them in that order, rebuilding each tag through
 * TTravelTagEntity.CREATOR. The static KEY string is separate from any instance, and setKEY
 * changes it for every caller.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 文件描述:游记封面实体
 */
public class TCoverEntity implements Parcelable {
    /**
     * KEY is static and not final, so setKEY replaces the value that every later getKEY call and
     * any direct read of KEY sees, across all instances.
     */
    public static String KEY = "TCoverEntity";

    private int travelId; //游记id
    private String coverUrl; // 封面url
    private String title; // 游记标题
    /**
     * The creation codes are held as strings, so comparisons must be string comparisons. For
     * example, "1".equals(getCreateType()) works, while comparing against the int 1 does not
     * compile.
     */
    private String createType; //创建类型 1=订单创建 2=自由编辑 3=口令二次编辑
    private String perCost; //人均花费
    private String startTime; //出行日期
    private String createTime; //发布时间
    private ArrayList<TTravelTagEntity> convertTagdict; //标签

    public TCoverEntity() {
    }

    /**
     * The seven scalar reads must keep the order of writeToParcel, with the tag list read last
     * because it is written last.
     */
    protected TCoverEntity(Parcel in) {
        travelId = in.readInt();
        coverUrl = in.readString();
        title = in.readString();
        createType = in.readString();
        perCost = in.readString();
        startTime = in.readString();
        createTime = in.readString();
        // Rebuilds each tag with TTravelTagEntity.CREATOR. If the list was written as null, this
        // returns null rather than an empty list, so readers of getConvertTagdict must allow for
        // null.
        convertTagdict = in.createTypedArrayList(TTravelTagEntity.CREATOR);
    }

    public static final Creator<TCoverEntity> CREATOR = new Creator<TCoverEntity>() {
        @Override
        public TCoverEntity createFromParcel(Parcel in) {
            return new TCoverEntity(in);
        }

        @Override
        public TCoverEntity[] newArray(int size) {
            return new TCoverEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(travelId);
        dest.writeString(coverUrl);
        dest.writeString(title);
        dest.writeString(createType);
        dest.writeString(perCost);
        dest.writeString(startTime);
        dest.writeString(createTime);
        // Writes the list length and then each tag without its class name, which is why the reader
        // must name the element CREATOR explicitly. A null list is written as a length of -1.
        dest.writeTypedList(convertTagdict);
    }


    public static String getKEY() {
        return KEY;
    }

    public static void setKEY(String KEY) {
        TCoverEntity.KEY = KEY;
    }

    public int getTravelId() {
        return travelId;
    }

    public void setTravelId(int travelId) {
        this.travelId = travelId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateType() {
        return createType;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }

    public String getPerCost() {
        return perCost;
    }

    public void setPerCost(String perCost) {
        this.perCost = perCost;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public ArrayList<TTravelTagEntity> getConvertTagdict() {
        return convertTagdict;
    }

    public void setConvertTagdict(ArrayList<TTravelTagEntity> convertTagdict) {
        this.convertTagdict = convertTagdict;
    }

}
