/*
 * Record of a nearby place with display fields and two navigation targets, link and
 * jumpUrl4Android. It has no setters. It crosses screens as a Parcel whose ten fields are written
 * and read in one shared order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A hotel, scenic spot or shop near the user; type tells which, link and jumpUrl4Android open it.
 */
public class TNearbyEntity implements Parcelable {
    private int type;
    private String code;
    private String title;
    private String picUrl;
    private String link;
    private String jumpUrl4Android;
    /**
     * distance is kept as a string, unlike rate and price, which are doubles. It is shown as
     * received and cannot be compared numerically without parsing.
     */
    private String distance;
    private int level;
    private double rate;
    private double price;

    public TNearbyEntity() {
    }

    /**
     * Reads an int, six strings, an int and two doubles, mirroring writeToParcel. An int read
     * where a double was written would consume the wrong number of bytes and shift everything
     * after it.
     */
    protected TNearbyEntity(Parcel in) {
        type = in.readInt();
        code = in.readString();
        title = in.readString();
        picUrl = in.readString();
        link = in.readString();
        jumpUrl4Android = in.readString();
        distance = in.readString();
        level = in.readInt();
        rate = in.readDouble();
        price = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(code);
        dest.writeString(title);
        dest.writeString(picUrl);
        dest.writeString(link);
        dest.writeString(jumpUrl4Android);
        dest.writeString(distance);
        dest.writeInt(level);
        dest.writeDouble(rate);
        dest.writeDouble(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TNearbyEntity> CREATOR = new Creator<TNearbyEntity>() {
        @Override
        public TNearbyEntity createFromParcel(Parcel in) {
            return new TNearbyEntity(in);
        }

        @Override
        public TNearbyEntity[] newArray(int size) {
            return new TNearbyEntity[size];
        }
    };

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getLink() {
        return link;
    }

    public String getJumpUrl4Android() {
        return jumpUrl4Android;
    }

    public String getDistance() {
        return distance;
    }

    public int getLevel() {
        return level;
    }

    public double getRate() {
        return rate;
    }

    public double getPrice() {
        return price;
    }
}
