/*
 * Describes one picture or video: two image address fields, a video address and a pixel size,
 * passable as a Parcel. imgUrl and imageUrl are stored separately, and only imgUrl can be set, so
 * a reader must check whichever one its source fills. The write and read order is the three
 * strings, then width, then height.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture or video of a short content (or of a custom trip).
 */
public class TShortContentMediaEntity implements Parcelable {
    private String imgUrl;
    private String imageUrl;
    private String videoUrl;
    /**
     * width and height are 0 when the source omits them. Any aspect ratio computed from them, such
     * as height divided by width, needs a guard against dividing by zero.
     */
    private int width;
    private int height;

    public TShortContentMediaEntity() {
    }

    protected TShortContentMediaEntity(Parcel in) {
        imgUrl = in.readString();
        imageUrl = in.readString();
        videoUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(imageUrl);
        dest.writeString(videoUrl);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TShortContentMediaEntity> CREATOR = new Creator<TShortContentMediaEntity>() {
        @Override
        public TShortContentMediaEntity createFromParcel(Parcel in) {
            return new TShortContentMediaEntity(in);
        }

        @Override
        public TShortContentMediaEntity[] newArray(int size) {
            return new TShortContentMediaEntity[size];
        }
    };

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
