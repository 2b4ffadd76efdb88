/*
 * Holds one video quality level with its stream url and duration, and is Parcelable so a list of
 * levels can travel with a video.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One quality level of a video: type 1, 2, ... picks the sharpness name, url the stream.
 */
public class TClarityEntity implements Parcelable {
    private int type;
    private String url;
    private int duration;

    public TClarityEntity() {
    }

    /**
     * Reads type, url and duration in the order writeToParcel writes them; both sides must change
     * together.
     */
    protected TClarityEntity(Parcel in) {
        type = in.readInt();
        url = in.readString();
        duration = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeInt(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TClarityEntity> CREATOR = new Creator<TClarityEntity>() {
        @Override
        public TClarityEntity createFromParcel(Parcel in) {
            return new TClarityEntity(in);
        }

        @Override
        public TClarityEntity[] newArray(int size) {
            return new TClarityEntity[size];
        }
    };

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }
}
