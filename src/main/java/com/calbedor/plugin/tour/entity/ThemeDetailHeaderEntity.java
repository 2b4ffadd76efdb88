/*
 * Holds the header values of a column (code, name, background image, two counts and nested share
 * info) and lets Android copy them through a Parcel. writeToParcel flattens the fields, and
 * CREATOR rebuilds an instance through the protected Parcel constructor, which must read the same
 * fields in the same order and with the same types.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeDetailHeaderEntity implements Parcelable {
    private String code;				// 栏目编号
    private String name;				// 栏目名称
    private String backImg;				// 栏目背景图
    private int travelNum;				// 游记数
    private int shortNum;				// 短文数
    private TShareInfoEntity shareInfo;		// 分享信息
    /**
     * Android finds this field by its exact name when unparcelling, so it must stay public,
     * static, final and named CREATOR; newArray only allocates an array of nulls.
     */
    public static final Creator<ThemeDetailHeaderEntity> CREATOR = new Creator<ThemeDetailHeaderEntity>() {
        @Override
        public ThemeDetailHeaderEntity createFromParcel(Parcel in) {
            return new ThemeDetailHeaderEntity(in);
        }

        @Override
        public ThemeDetailHeaderEntity[] newArray(int size) {
            return new ThemeDetailHeaderEntity[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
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

    public TShareInfoEntity getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(TShareInfoEntity shareInfo) {
        this.shareInfo = shareInfo;
    }

    protected ThemeDetailHeaderEntity(Parcel in) {
        code = in.readString();
        name = in.readString();
        backImg = in.readString();
        travelNum = in.readInt();
        shortNum = in.readInt();
        // The nested share info is resolved with its own class's loader; a null written by
        // writeParcelable comes back here as null.
        shareInfo = in.readParcelable(TShareInfoEntity.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(backImg);
        dest.writeInt(travelNum);
        dest.writeInt(shortNum);
        // Writes the share info's class name before its contents, so a null value is allowed and
        // is restored as null.
        dest.writeParcelable(shareInfo,flags);
    }


}
