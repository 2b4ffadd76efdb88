/*
 * Pairs a cover image URL with a video URL and passes them as a Parcel, with imgUrl written and
 * read first and videoUrl second. Both can only be read through getters, so values come from
 * deserialization or a Parcel, and a null URL survives the round trip as null.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video of a short content or of a video set.
 */
public class TVideoEntity implements Parcelable {
    private String imgUrl;
    private String videoUrl;

    public TVideoEntity() {
    }

    protected TVideoEntity(Parcel in) {
        imgUrl = in.readString();
        videoUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(videoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TVideoEntity> CREATOR = new Creator<TVideoEntity>() {
        @Override
        public TVideoEntity createFromParcel(Parcel in) {
            return new TVideoEntity(in);
        }

        @Override
        public TVideoEntity[] newArray(int size) {
            return new TVideoEntity[size];
        }
    };

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
