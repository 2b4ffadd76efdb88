/*
 * Holds the values for a video upload and copies them across a Parcel: the integer fields pk,
 * upload_mode, server_time and dead_line, and the strings token, upload_url, file_key and sp.
 * writeToParcel puts the four ints first and then the four strings, and the Parcel constructor
 * reads them back in that order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @ClassName: TQiNiuVideoTokenEntity
 * @Description: 视频上传token获取
 */

public class TQiNiuVideoTokenEntity implements Parcelable {
    private int pk;
    private int upload_mode;
    /**
     * server_time and dead_line are plain ints stored exactly as set; nothing here converts them,
     * compares them or checks any expiry.
     */
    private int server_time;
    private int dead_line;
    private String token;
    private String upload_url;
    private String file_key;
    private String sp;

    /**
     * Leaves the ints at 0 and the strings at null until set.
     */
    public TQiNiuVideoTokenEntity() {}

    /**
     * Field order must mirror writeToParcel: four readInt calls, then four readString calls.
     * Swapping two reads of the same type would swap the values without any error.
     */
    protected TQiNiuVideoTokenEntity(Parcel in) {
        pk = in.readInt();
        upload_mode = in.readInt();
        server_time = in.readInt();
        dead_line = in.readInt();
        token = in.readString();
        upload_url = in.readString();
        file_key = in.readString();
        sp = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pk);
        dest.writeInt(upload_mode);
        dest.writeInt(server_time);
        dest.writeInt(dead_line);
        dest.writeString(token);
        dest.writeString(upload_url);
        dest.writeString(file_key);
        dest.writeString(sp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TQiNiuVideoTokenEntity> CREATOR = new Creator<TQiNiuVideoTokenEntity>() {
        @Override
        public TQiNiuVideoTokenEntity createFromParcel(Parcel in) {
            return new TQiNiuVideoTokenEntity(in);
        }

        @Override
        public TQiNiuVideoTokenEntity[] newArray(int size) {
            return new TQiNiuVideoTokenEntity[size];
        }
    };

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public int getUpload_mode() {
        return upload_mode;
    }

    public void setUpload_mode(int upload_mode) {
        this.upload_mode = upload_mode;
    }

    public int getServer_time() {
        return server_time;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public int getDead_line() {
        return dead_line;
    }

    public void setDead_line(int dead_line) {
        this.dead_line = dead_line;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }

    public String getFile_key() {
        return file_key;
    }

    public void setFile_key(String file_key) {
        this.file_key = file_key;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }
}
