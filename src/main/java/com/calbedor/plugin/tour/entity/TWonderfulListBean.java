/*
 * Holds one listed item and carries all twelve of its fields through a Parcel. The fields are an
 * object id and type, an int type, date, title and link strings, counters and flags, a user, an
 * image list and an Android jump URL. jumpUrl4Android is declared in the middle of the class but
 * read and written last, so its parcel position follows the two parcel methods, not the
 * declaration order. The nested user relies on TUserEntity's own parcel order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 进酒店首页左肩活动bean
 *
 */
public class TWonderfulListBean implements Parcelable {

	private String objId;
	private String objType;
	private int type;
	private String date;
	private String title;
	private String linkUrl;
	private int viewCount;
	private int isWonderful;
	private int isRecommend;
	private TUserEntity user;
	/**
	 * Declared as a List, so any List may be set, but unparceling rebuilds it as an ArrayList
	 * through createTypedArrayList.
	 */
	private List<TImageEntity> imgList;

	public String getJumpUrl4Android() {
		return jumpUrl4Android;
	}

	public void setJumpUrl4Android(String jumpUrl4Android) {
		this.jumpUrl4Android = jumpUrl4Android;
	}

	private String jumpUrl4Android;

	/**
	 * CREATOR is a static field holding an anonymous Creator, and its position relative to the
	 * constructors has no effect.
	 */
	public static final Creator<TWonderfulListBean> CREATOR = new Creator<TWonderfulListBean>() {
		@Override
		public TWonderfulListBean createFromParcel(Parcel in) {
			return new TWonderfulListBean(in);
		}

		@Override
		public TWonderfulListBean[] newArray(int size) {
			return new TWonderfulListBean[size];
		}
	};

	public TWonderfulListBean() {
	}

	/**
	 * Reads twelve values in the order writeToParcel writes them. user is rebuilt with
	 * TUserEntity's class loader and may come back null.
	 */
	protected TWonderfulListBean(Parcel in) {
		objId = in.readString();
		objType = in.readString();
		type = in.readInt();
		date = in.readString();
		title = in.readString();
		linkUrl = in.readString();
		viewCount = in.readInt();
		isWonderful = in.readInt();
		isRecommend = in.readInt();
		user = in.readParcelable(TUserEntity.class.getClassLoader());
		imgList = in.createTypedArrayList(TImageEntity.CREATOR);
		jumpUrl4Android = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(objId);
		dest.writeString(objType);
		dest.writeInt(type);
		dest.writeString(date);
		dest.writeString(title);
		dest.writeString(linkUrl);
		dest.writeInt(viewCount);
		dest.writeInt(isWonderful);
		dest.writeInt(isRecommend);
		// A null user is written as a null marker and reads back as null, so callers of getUser
		// must allow for that.
		dest.writeParcelable(user, flags);
		dest.writeTypedList(imgList);
		dest.writeString(jumpUrl4Android);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public String getObjType() {
		return objType;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public int getIsWonderful() {
		return isWonderful;
	}

	public void setIsWonderful(int isWonderful) {
		this.isWonderful = isWonderful;
	}

	public int getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(int isRecommend) {
		this.isRecommend = isRecommend;
	}

	public TUserEntity getUser() {
		return user;
	}

	public void setUser(TUserEntity user) {
		this.user = user;
	}

	public List<TImageEntity> getImgList() {
		return imgList;
	}

	public void setImgList(List<TImageEntity> imgList) {
		this.imgList = imgList;
	}
}
