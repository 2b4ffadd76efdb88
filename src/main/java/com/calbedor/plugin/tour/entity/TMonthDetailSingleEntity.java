/*
 * Describes a single month entry: a code, two names, two image references, two integer counts and
 * a link. It is Parcelable so that lists of these can be carried inside a month detail parcel.
 * Serialization writes five strings, two ints and a final string, and the constructor must read
 * that same sequence.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TMonthDetailSingleEntity implements Parcelable {
    /*
     * code string
     * 月份代号
     *
     * cname string
     * 中文名
     *
     * ename string
     * 英文名
     *
     * topImg string
     * 顶部图片
     *
     * indexImg string
     * 首页显示图片
     *
     * travelNum int
     * 旅图数量
     *
     * shortNum int
     * 小视频数量
     * */

    private String code;
    private String cname;
    private String ename;

    private String topImg;
    private String indexImg;

    /**
     * The counts are primitive ints, so an entry built with the no-arg constructor reports 0
     * rather than null until they are set.
     */
    private int travelNum;
    private int shortNum;

    /**
     * This field is missing from the field notes above, but it is still parcelled, as the last
     * value.
     */
    private String jumpUrl4Android;

    /**
     * Public no-argument constructor for building an entry field by field through the setters.
     */
    public TMonthDetailSingleEntity(){

    }

    /**
     * Reads eight values: code, cname, ename, topImg, indexImg, travelNum, shortNum,
     * jumpUrl4Android. Reading an int at the wrong position would shift every later value, since
     * parcel values carry no names.
     */
    protected TMonthDetailSingleEntity(Parcel in) {
        code = in.readString();
        cname = in.readString();
        ename = in.readString();
        topImg = in.readString();
        indexImg = in.readString();
        travelNum = in.readInt();
        shortNum = in.readInt();
        jumpUrl4Android = in.readString();
    }

    /**
     * Readers such as createTypedArrayList in the month detail parcel use this to rebuild each
     * list element.
     */
    public static final Creator<TMonthDetailSingleEntity> CREATOR = new Creator<TMonthDetailSingleEntity>() {
        @Override
        public TMonthDetailSingleEntity createFromParcel(Parcel in) {
            return new TMonthDetailSingleEntity(in);
        }

        @Override
        public TMonthDetailSingleEntity[] newArray(int size) {
            return new TMonthDetailSingleEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(cname);
        dest.writeString(ename);
        dest.writeString(topImg);
        dest.writeString(indexImg);
        dest.writeInt(travelNum);
        dest.writeInt(shortNum);
        dest.writeString(jumpUrl4Android);
    }



    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getTopImg() {
        return topImg;
    }

    public void setTopImg(String topImg) {
        this.topImg = topImg;
    }

    public String getIndexImg() {
        return indexImg;
    }

    public void setIndexImg(String indexImg) {
        this.indexImg = indexImg;
    }

    public int getTravelNum() {
        return travelNum;
    }

    public void setTravelNum(int travelNum) {
        this.travelNum = travelNum;
    }

    public int getShortNum() {
        return shortNum;
    }

    public void setShortNum(int shortNum) {
        this.shortNum = shortNum;
    }

    public String getJumpUrl4Android() {
        return jumpUrl4Android;
    }

    public void setJumpUrl4Android(String jumpUrl4Android) {
        this.jumpUrl4Android = jumpUrl4Android;
    }
}
