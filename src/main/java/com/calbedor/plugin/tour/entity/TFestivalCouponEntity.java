/*
 * Holds the settings for a festival coupon prompt. These are two flags (coupons empty, show
 * dialog), an int type, and four image links for different states. As a Parcelable it writes each
 * boolean as one byte and the other fields as strings and an int. The write order and the read
 * order must stay the same.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TFestivalCouponEntity implements Parcelable{

    /**
     * couponEmpty : false
     * showDialog : true
     * type : 1
     */

    private boolean couponEmpty;
    /**
     * The four links are plain strings. This class does not choose between them: callers read
     * whichever one they need.
     */
    private String leftEmptyImgUrl;
    private String loginImgUrl;
    private String notLoginImgUrl;
    private String serverErrorImgUrl;
    private boolean showDialog;
    /**
     * No constants here limit its values; the field comment only shows 1 as a sample.
     */
    private int type;

    public boolean isCouponEmpty() {
        return couponEmpty;
    }

    public void setCouponEmpty(boolean couponEmpty) {
        this.couponEmpty = couponEmpty;
    }

    public String getLeftEmptyImgUrl() {
        return leftEmptyImgUrl;
    }

    public void setLeftEmptyImgUrl(String leftEmptyImgUrl) {
        this.leftEmptyImgUrl = leftEmptyImgUrl;
    }

    public String getLoginImgUrl() {
        return loginImgUrl;
    }

    public void setLoginImgUrl(String loginImgUrl) {
        this.loginImgUrl = loginImgUrl;
    }

    public String getNotLoginImgUrl() {
        return notLoginImgUrl;
    }

    public void setNotLoginImgUrl(String notLoginImgUrl) {
        this.notLoginImgUrl = notLoginImgUrl;
    }

    public String getServerErrorImgUrl() {
        return serverErrorImgUrl;
    }

    public void setServerErrorImgUrl(String serverErrorImgUrl) {
        this.serverErrorImgUrl = serverErrorImgUrl;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TFestivalCouponEntity() {
    }

    protected TFestivalCouponEntity(Parcel in) {
        // Turns each byte back into a boolean, so any nonzero byte reads as true. The order is
        // couponEmpty, four links, showDialog, then type.
        couponEmpty = in.readByte() != 0;
        leftEmptyImgUrl = in.readString();
        loginImgUrl = in.readString();
        notLoginImgUrl = in.readString();
        serverErrorImgUrl = in.readString();
        showDialog = in.readByte() != 0;
        type = in.readInt();
    }

    /**
     * Parcel rebuilds instances through this CREATOR, which calls the protected constructor.
     */
    public static final Creator<TFestivalCouponEntity> CREATOR = new Creator<TFestivalCouponEntity>() {
        @Override
        public TFestivalCouponEntity createFromParcel(Parcel in) {
            return new TFestivalCouponEntity(in);
        }

        @Override
        public TFestivalCouponEntity[] newArray(int size) {
            return new TFestivalCouponEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The booleans are written as bytes, 1 for true and 0 for false, because the constructor
        // reads them back with readByte.
        dest.writeByte((byte) (couponEmpty ? 1 : 0));
        dest.writeString(leftEmptyImgUrl);
        dest.writeString(loginImgUrl);
        dest.writeString(notLoginImgUrl);
        dest.writeString(serverErrorImgUrl);
        dest.writeByte((byte) (showDialog ? 1 : 0));
        dest.writeInt(type);
    }
}
