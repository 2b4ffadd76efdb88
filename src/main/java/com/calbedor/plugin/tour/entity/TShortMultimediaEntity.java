/*
 * Describes one media item (image, video or gif) with its upload id, remote and local addresses,
 * size, duration, EXIF date, cover and clarity code, and passes it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel both follow the declaration order of the
 * ten fields, so a new field must go into the same position in both. Getters and setters do no
 * checks or conversions.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述： 档案的entity
 *
 */
public class TShortMultimediaEntity implements Parcelable {
    private String uploadId;//uploadId
    private String url;//url
    /**
     * Width and height are raw ints; nothing here guards against 0, so a caller that divides one
     * by the other has to handle that case itself.
     */
    private int width;//宽
    private int height;//高
    /**
     * As an int of milliseconds this holds up to 2147483647 ms, about 24.8 days.
     */
    private int duration;//时长ms
    /**
     * Kept apart from url; both are copied as separate strings, and neither is filled in from the
     * other here.
     */
    private String localUrl;
    private int type;//1图片 2视频 3gif
    /**
     * Carried as plain text; no parsing or format check happens in this class.
     */
    private String exifDate;
    private String coverUrl;//封面地址
    private int sharpnessType;//视频清晰度类型（1标清 2高清 3超清）

    public TShortMultimediaEntity() {
    }

    /**
     * 实现从Parcel容器中读取传递数据值，封装成对象返回逻辑层
     */
    protected TShortMultimediaEntity(Parcel in) {
        uploadId = in.readString();
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
        duration = in.readInt();
        localUrl = in.readString();
        type = in.readInt();
        exifDate = in.readString();
        coverUrl = in.readString();
        sharpnessType = in.readInt();
    }

    /**
     * 封装parcel容器，保存对象中的字段到容器中
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uploadId);
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(duration);
        dest.writeString(localUrl);
        dest.writeInt(type);
        dest.writeString(exifDate);
        dest.writeString(coverUrl);
        dest.writeInt(sharpnessType);
    }

    /**
     * 便携类内容接口描述，默认返回0即可
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExifDate() {
        return exifDate;
    }

    public void setExifDate(String exifDate) {
        this.exifDate = exifDate;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getSharpnessType() {
        return sharpnessType;
    }

    public void setSharpnessType(int sharpnessType) {
        this.sharpnessType = sharpnessType;
    }

    /**
     * 创建一个CREATOR变量
     */
    public static final Creator<TShortMultimediaEntity> CREATOR = new Creator<TShortMultimediaEntity>() {
        @Override
        public TShortMultimediaEntity createFromParcel(Parcel in) {
            return new TShortMultimediaEntity(in);
        }

        @Override
        public TShortMultimediaEntity[] newArray(int size) {
            return new TShortMultimediaEntity[size];
        }
    };
}
