/*
 * Holds four strings and parcels them, either alone or nested inside TAdvertCreativeEntity. The
 * Parcel constructor reads them in the same order that writeToParcel writes them.
 */
package com.calbedor.plugin.tour.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TAdvertTrackEntity implements Parcelable {

	private String begin_download;//'开始下载监听url；',
	private String finish_download;//'下载完成监听url',
	private String install;//'安装监听url',
	private String failed;//'任务失败url'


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


	/**
	 * The order must match writeToParcel: begin_download, finish_download, install, failed.
	 * Swapping the order in only one method silently moves each string into the wrong field.
	 */
	protected TAdvertTrackEntity(Parcel in) {
		begin_download = in.readString();
		finish_download = in.readString();
		install = in.readString();
		failed = in.readString();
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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Null strings are written as null markers and read back as null, so unset values stay
		// unset after unparceling.
		parcel.writeString(begin_download);
		parcel.writeString(finish_download);
		parcel.writeString(install);
		parcel.writeString(failed);
	}
}
