/*
 * Holds three strings and passes them through a Parcel, reading them in the same order they are
 * written.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TUserAttentionEntity implements Parcelable  {

	private String attentionStr;
	private String fansCountStr;
	private String travelCountStr;

	public String getAttentionStr() {
		return attentionStr;
	}

	public void setAttentionStr(String attentionStr) {
		this.attentionStr = attentionStr;
	}

	public String getFansCountStr() {
		return fansCountStr;
	}

	public void setFansCountStr(String fansCountStr) {
		this.fansCountStr = fansCountStr;
	}

	public String getTravelCountStr() {
		return travelCountStr;
	}

	public void setTravelCountStr(String travelCountStr) {
		this.travelCountStr = travelCountStr;
	}


	/**
	 * This is the only constructor and it takes a Parcel, so code outside this package and its
	 * subclasses gets instances from CREATOR. A null string that was written reads back as null.
	 */
	protected TUserAttentionEntity(Parcel in) {
		attentionStr = in.readString();
		fansCountStr = in.readString();
		travelCountStr = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}



	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(attentionStr);
		parcel.writeString(fansCountStr);
		parcel.writeString(travelCountStr);
	}

	public static final Creator<TUserAttentionEntity> CREATOR = new Creator<TUserAttentionEntity>() {
		@Override
		public TUserAttentionEntity createFromParcel(Parcel in) {
			return new TUserAttentionEntity(in);
		}

		@Override
		public TUserAttentionEntity[] newArray(int size) {
			return new TUserAttentionEntity[size];
		}
	};
}
