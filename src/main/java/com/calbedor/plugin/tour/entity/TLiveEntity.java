/*
 * Holds a live show's id, title, cover, status, view count and publish date as values that can
 * only be read. There are no setters, so a filled instance is rebuilt from a Parcel through
 * CREATOR. The no-argument constructor leaves every field at its default: 0 for the ints and null
 * for the strings.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A live show: status tells living, preview or replay.
 */
public class TLiveEntity implements Parcelable {
    private int liveId;
    private String title;
    private String coverUrl;
    private int status;
    private int viewCount;
    /**
     * Kept as a string, so this class does no date parsing or checking.
     */
    private String publishDate;

    public TLiveEntity() {
    }

    /**
     * Reads an int, two strings, two more ints and a string, which is exactly the order
     * writeToParcel uses. Parcel stores no field names, so reordering only one side corrupts the
     * values.
     */
    protected TLiveEntity(Parcel in) {
        liveId = in.readInt();
        title = in.readString();
        coverUrl = in.readString();
        status = in.readInt();
        viewCount = in.readInt();
        publishDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(liveId);
        dest.writeString(title);
        dest.writeString(coverUrl);
        dest.writeInt(status);
        dest.writeInt(viewCount);
        dest.writeString(publishDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TLiveEntity> CREATOR = new Creator<TLiveEntity>() {
        @Override
        public TLiveEntity createFromParcel(Parcel in) {
            return new TLiveEntity(in);
        }

        @Override
        public TLiveEntity[] newArray(int size) {
            return new TLiveEntity[size];
        }
    };

    public int getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getPublishDate() {
        return publishDate;
    }
}
