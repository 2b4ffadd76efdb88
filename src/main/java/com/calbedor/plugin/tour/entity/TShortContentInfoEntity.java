/*
 * Carries one piece of captured content, an image or a video, together with the edit choices
 * applied to it (filter, playback speed, mute, graffiti size and color, and a nested video
 * object), between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * share a field order that starts with date and ends with title. That order is not the declaration
 * order, so both methods must be changed together.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述： 档案的entity
 *
 */
public class TShortContentInfoEntity implements Parcelable {
    private String title;
    private String date;
    private String location;
    /**
     * The defaults "None" and 1 hold only for objects built with the no-arg constructor; the
     * Parcel constructor overwrites both with whatever was written, including a null filterName.
     */
    private String filterName = "None";
    private double speed = 1;
    /**
     * Written to the parcel as a single byte, 1 for true and 0 for false; on reading, any nonzero
     * byte becomes true.
     */
    private boolean isMute;
    private int contentType;//内容类型：1图片 2视频
    private String contentPath;//内容路径
    /**
     * Written with writeFloat and read with readFloat, so the value comes back exactly as it was
     * stored.
     */
    private float graffitiSize;
    private int graffitiColor;
    private TVideoEntity videoEntity;

    public TShortContentInfoEntity() {
    }

    /**
     * 实现从Parcel容器中读取传递数据值，封装成对象返回逻辑层
     */
    protected TShortContentInfoEntity(Parcel in) {
        date = in.readString();
        location = in.readString();
        filterName = in.readString();
        speed = in.readDouble();
        isMute = in.readByte() != 0;
        contentType = in.readInt();
        contentPath = in.readString();
        graffitiSize = in.readFloat();
        graffitiColor = in.readInt();
        this.videoEntity = in.readParcelable(TVideoEntity.class.getClassLoader());
        // title is read last because writeToParcel writes it last; moving either call on its own
        // would make every string read after that point land in the wrong field.
        title = in.readString();
    }

    /**
     * 封装parcel容器，保存对象中的字段到容器中
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(location);
        dest.writeString(filterName);
        dest.writeDouble(speed);
        dest.writeByte((byte) (isMute ? 1 : 0));
        dest.writeInt(contentType);
        dest.writeString(contentPath);
        dest.writeFloat(graffitiSize);
        dest.writeInt(graffitiColor);
        dest.writeParcelable(this.videoEntity, flags);
        dest.writeString(title);
    }

    /**
     * 便携类内容接口描述，默认返回0即可
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public float getGraffitiSize() {
        return graffitiSize;
    }

    public void setGraffitiSize(float graffitiSize) {
        this.graffitiSize = graffitiSize;
    }

    public int getGraffitiColor() {
        return graffitiColor;
    }

    public void setGraffitiColor(int graffitiColor) {
        this.graffitiColor = graffitiColor;
    }

    public TVideoEntity getVideoEntity() {
        return videoEntity;
    }

    public void setVideoEntity(TVideoEntity videoEntity) {
        this.videoEntity = videoEntity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static final Creator<TShortContentInfoEntity> CREATOR = new Creator<TShortContentInfoEntity>() {
        @Override
        public TShortContentInfoEntity createFromParcel(Parcel in) {
            return new TShortContentInfoEntity(in);
        }

        @Override
        public TShortContentInfoEntity[] newArray(int size) {
            return new TShortContentInfoEntity[size];
        }
    };
}
