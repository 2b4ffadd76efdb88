/*
 * Holds a banner's object id, image address and link address, and passes them between components
 * as a Parcelable. The fields have only getters, so after creation they come either from outside
 * the setters or from a parcel.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A banner of the flight home page.
 */
public class TFlightBannerEntity implements Parcelable {
    private int objId;
    private String imgUrl;
    private String linkUrl;

    public TFlightBannerEntity() {
    }

    /**
     * Reads the int id first and then the two strings, in the order writeToParcel writes them.
     */
    protected TFlightBannerEntity(Parcel in) {
        objId = in.readInt();
        imgUrl = in.readString();
        linkUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(objId);
        dest.writeString(imgUrl);
        dest.writeString(linkUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the platform to rebuild banners, one at a time or as an array, from a parcel.
     */
    public static final Creator<TFlightBannerEntity> CREATOR = new Creator<TFlightBannerEntity>() {
        @Override
        public TFlightBannerEntity createFromParcel(Parcel in) {
            return new TFlightBannerEntity(in);
        }

        @Override
        public TFlightBannerEntity[] newArray(int size) {
            return new TFlightBannerEntity[size];
        }
    };

    public int getObjId() {
        return objId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
