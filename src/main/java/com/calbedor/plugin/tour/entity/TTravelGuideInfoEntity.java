/*
 * Carries a series id, a view count, share data, a menu list, an image list, a user and a
 * suspension object, and moves them across Android components as a Parcel. The Parcel constructor
 * reads the fields in the same order that writeToParcel writes them, so the two methods must
 * change together. Nested objects and lists are rebuilt through their own types' CREATORs or class
 * loaders.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 游记精华详情
 *
 */
public class TTravelGuideInfoEntity implements Parcelable {

	private String seriesId;
	private int viewCount;
	private TShareInfoEntity shareInfo;
	private ArrayList<TGuideMenuEntity> menuInfo;
	private ArrayList<TImageEntity> bigGraphModel;
	private TUserEntity userInfo;
	private TSuspensionEntity suspension;

	public TTravelGuideInfoEntity() {
	}

	/**
	 * Reads the fields in writeToParcel's order, because a mismatch shifts every later read and
	 * corrupts the object. Nested objects or lists that were written as null come back as null.
	 */
	protected TTravelGuideInfoEntity(Parcel in) {
		seriesId = in.readString();
		viewCount = in.readInt();
		shareInfo = in.readParcelable(TShareInfoEntity.class.getClassLoader());
		menuInfo = in.createTypedArrayList(TGuideMenuEntity.CREATOR);
		bigGraphModel = in.createTypedArrayList(TImageEntity.CREATOR);
		userInfo = in.readParcelable(TUserEntity.class.getClassLoader());
		suspension = in.readParcelable(TSuspensionEntity.class.getClassLoader());
	}

	/**
	 * The Android framework looks up a static field named CREATOR to rebuild instances. newArray
	 * returns an array of nulls for the caller to fill.
	 */
	public static final Creator<TTravelGuideInfoEntity> CREATOR = new Creator<TTravelGuideInfoEntity>() {
		@Override
		public TTravelGuideInfoEntity createFromParcel(Parcel in) {
			return new TTravelGuideInfoEntity(in);
		}

		@Override
		public TTravelGuideInfoEntity[] newArray(int size) {
			return new TTravelGuideInfoEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(seriesId);
		dest.writeInt(viewCount);
		// A nested Parcelable is written together with its class name, and the reading side
		// resolves that name with the class loader of the declared type.
		dest.writeParcelable(shareInfo, flags);
		dest.writeTypedList(menuInfo);
		dest.writeTypedList(bigGraphModel);
		dest.writeParcelable(userInfo, flags);
		dest.writeParcelable(suspension, flags);
	}

	public String getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public TShareInfoEntity getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(TShareInfoEntity shareInfo) {
		this.shareInfo = shareInfo;
	}

	public ArrayList<TGuideMenuEntity> getMenuInfo() {
		return menuInfo;
	}

	public void setMenuInfo(ArrayList<TGuideMenuEntity> menuInfo) {
		this.menuInfo = menuInfo;
	}

	public ArrayList<TImageEntity> getBigGraphModel() {
		return bigGraphModel;
	}

	public void setBigGraphModel(ArrayList<TImageEntity> bigGraphModel) {
		this.bigGraphModel = bigGraphModel;
	}

	public TUserEntity getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(TUserEntity userInfo) {
		this.userInfo = userInfo;
	}

	public TSuspensionEntity getSuspension() {
		return suspension;
	}

	public void setSuspension(TSuspensionEntity suspension) {
		this.suspension = suspension;
	}
}
