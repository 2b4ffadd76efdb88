/*
 * Holds the type, text, cover with width and height, view count, a tag and an Android jump target
 * of one item, as values that can only be read. It is rebuilt from a Parcel through CREATOR.
 * writeToParcel and the protected constructor share one sequence of ints and strings that must
 * stay identical.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The content part of one of the user's short contents; contentType 1 shows no video mark.
 */
public class TMyShortContentInfoEntity implements Parcelable {
    private int contentType;
    private String desc;
    private String coverUrl;
    /**
     * width and height default to 0 when never filled, so a ratio computed from them must guard
     * against dividing by zero.
     */
    private int width;
    private int height;
    private int viewCount;
    /**
     * Passed through unchanged; this class gives its values no meaning.
     */
    private int oldNewTag;
    private String jumpUrl4Android;

    public TMyShortContentInfoEntity() {
    }

    /**
     * The sequence is int, string, string, int, int, int, int, string. writeToParcel must emit the
     * same sequence, or values land in the wrong fields.
     */
    protected TMyShortContentInfoEntity(Parcel in) {
        contentType = in.readInt();
        desc = in.readString();
        coverUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        viewCount = in.readInt();
        oldNewTag = in.readInt();
        jumpUrl4Android = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contentType);
        dest.writeString(desc);
        dest.writeString(coverUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(viewCount);
        dest.writeInt(oldNewTag);
        dest.writeString(jumpUrl4Android);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TMyShortContentInfoEntity> CREATOR = new Creator<TMyShortContentInfoEntity>() {
        @Override
        public TMyShortContentInfoEntity createFromParcel(Parcel in) {
            return new TMyShortContentInfoEntity(in);
        }

        @Override
        public TMyShortContentInfoEntity[] newArray(int size) {
            return new TMyShortContentInfoEntity[size];
        }
    };

    public int getContentType() {
        return contentType;
    }

    public String getDesc() {
        return desc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getOldNewTag() {
        return oldNewTag;
    }

    public String getJumpUrl4Android() {
        return jumpUrl4Android;
    }
}
