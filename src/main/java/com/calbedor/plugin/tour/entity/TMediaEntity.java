/*
 * Mutable record of one media item. It can be built in one step by the thirteen-argument
 * constructor or field by field through the setters, and it can cross screens through a Parcel.
 * The nullable id is encoded with a leading marker byte, after which every other field follows in
 * declaration order. writeToParcel and the protected constructor together define one format, so a
 * field added, removed or moved in one must be changed the same way in the other.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo or video of the device's media store, cached in the local database so the
 * picker can list it by type, folder and time. type is TConstant.TYPE_IMAGE or TYPE_VIDEO;
 * timeStamp orders the list; date is the formatted day the picker groups it under.
 */
public class TMediaEntity implements Parcelable {
    /**
     * A boxed Long, so "no id" can be held as null. A primitive long could not tell a missing id
     * from id 0.
     */
    private Long id;
    private String mediaId;
    private int type;
    private String mediaName;
    private String path;
    /**
     * longitude, latitude, size and duration are strings, so no numeric parsing or range checking
     * happens here.
     */
    private String longitude;
    private String latitude;
    private String size;
    private String bucketId;
    private String bucketName;
    private String duration;
    private String date;
    /**
     * As a string, a text sort compares character by character. For example, "9" sorts after "10"
     * unless all values have the same number of digits.
     */
    private String timeStamp;

    /**
     * Reads the fields in the order writeToParcel writes them; the first byte tells whether an id
     * follows.
     */
    protected TMediaEntity(Parcel in) {
        // Example: a parcel that starts with byte 1 and then the long 42 yields id 42. A parcel
        // that starts with byte 0 yields null, no long is consumed, and the next value read is
        // mediaId.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        mediaId = in.readString();
        type = in.readInt();
        mediaName = in.readString();
        path = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        size = in.readString();
        bucketId = in.readString();
        bucketName = in.readString();
        duration = in.readString();
        date = in.readString();
        timeStamp = in.readString();
    }

    /**
     * Each argument is assigned to the field of the same name by reference, with no checks, so
     * null arguments stay null.
     */
    public TMediaEntity(Long id, String mediaId, int type, String mediaName, String path, String longitude, String latitude, String size, String bucketId, String bucketName, String duration, String date, String timeStamp) {
        this.id = id;
        this.mediaId = mediaId;
        this.type = type;
        this.mediaName = mediaName;
        this.path = path;
        this.longitude = longitude;
        this.latitude = latitude;
        this.size = size;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.duration = duration;
        this.date = date;
        this.timeStamp = timeStamp;
    }

    public TMediaEntity() {
    }

    public static final Creator<TMediaEntity> CREATOR = new Creator<TMediaEntity>() {
        @Override
        public TMediaEntity createFromParcel(Parcel in) {
            return new TMediaEntity(in);
        }

        @Override
        public TMediaEntity[] newArray(int size) {
            return new TMediaEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unboxing a null Long for writeLong would throw a NullPointerException. The marker byte,
        // 0 for null and 1 for a value, avoids that and tells the reader whether a long follows.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(mediaId);
        // type is the only int among the strings. Reading it with readString on the other side
        // would misalign every later field.
        dest.writeInt(type);
        dest.writeString(mediaName);
        dest.writeString(path);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(size);
        dest.writeString(bucketId);
        dest.writeString(bucketName);
        dest.writeString(duration);
        dest.writeString(date);
        dest.writeString(timeStamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
