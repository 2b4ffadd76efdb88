/*
 * Holds four string fields, begin_download, finish_download, install and failed, as a Parcelable
 * so they can travel inside TAdvertCreativeEntity. The Parcel constructor reads the four strings
 * in the same order writeToParcel writes them.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TAdvertTrackEntity implements Parcelable{
    private String begin_download;
    private String finish_download;
    private String install;
    private String failed;

    public TAdvertTrackEntity() {
    }

    public String getBegin_download() {
        return begin_download;
    }

    public void setBegin_download(String begin_download) {
        this.begin_download = begin_download;
    }

    public String getFinish_download() {
        return finish_download;
    }

    public void setFinish_download(String finish_download) {
        this.finish_download = finish_download;
    }

    public String getInstall() {
        return install;
    }

    public void setInstall(String install) {
        this.install = install;
    }

    public String getFailed() {
        return failed;
    }

    public void setFailed(String failed) {
        this.failed = failed;
    }

    protected TAdvertTrackEntity(Parcel in) {
        // All four values are strings read by position, so swapping two lines here or in
        // writeToParcel silently swaps their values instead of failing.
        begin_download = in.readString();
        finish_download = in.readString();
        install = in.readString();
        failed = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Null fields are allowed: writeString records null, and readString returns null for it.
        parcel.writeString(begin_download);
        parcel.writeString(finish_download);
        parcel.writeString(install);
        parcel.writeString(failed);
    }

    public static final Creator<TAdvertTrackEntity> CREATOR = new Creator<TAdvertTrackEntity>() {
        @Override
        public TAdvertTrackEntity createFromParcel(Parcel in) {
            return new TAdvertTrackEntity(in);
        }

        @Override
        public TAdvertTrackEntity[] newArray(int size) {
            return new TAdvertTrackEntity[size];
        }
    };
}
