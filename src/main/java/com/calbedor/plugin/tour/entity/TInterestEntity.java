/*
 * Holds four String fields describing one linked item and moves them through an Android Parcel,
 * writing and reading instId, instName, instIcon and instCover in that fixed order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TInterestEntity implements Parcelable {
    private String instId;// 关联实体ID
    private String instName;// 展示名称
    private String instIcon;// 实体icon
    private String instCover;// 实体封面

    /**
     * Every field starts as null.
     */
    public TInterestEntity() {
    }

    /**
     * The order of these reads must match writeToParcel; since all four are Strings, a swap would
     * not fail but would silently put values in the wrong fields.
     */
    protected TInterestEntity(Parcel in) {
        instId = in.readString();
        instName = in.readString();
        instIcon = in.readString();
        instCover = in.readString();
    }

    public static final Creator<TInterestEntity> CREATOR = new Creator<TInterestEntity>() {
        @Override
        public TInterestEntity createFromParcel(Parcel in) {
            return new TInterestEntity(in);
        }

        @Override
        public TInterestEntity[] newArray(int size) {
            return new TInterestEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null values are allowed and come back as null after unparceling; nothing here
        // substitutes an empty string.
        dest.writeString(instId);
        dest.writeString(instName);
        dest.writeString(instIcon);
        dest.writeString(instCover);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getInstId() {
        return instId;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public String getInstName() {
        return instName;
    }

    public void setInstName(String instName) {
        this.instName = instName;
    }

    public String getInstIcon() {
        return instIcon;
    }

    public void setInstIcon(String instIcon) {
        this.instIcon = instIcon;
    }

    public String getInstCover() {
        return instCover;
    }

    public void setInstCover(String instCover) {
        this.instCover = instCover;
    }
}
