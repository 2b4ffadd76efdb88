/*
 * Holds one user's ids, name and image strings, several int flags and counts, and a symbol string,
 * and copies them across a Parcel. The Parcel constructor and writeToParcel list all twelve fields
 * in the same sequence. Ints and strings are interleaved, so a new field has to be inserted at the
 * same position in both methods.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游记模块用户实体类
 *
 */
public class TUserEntity implements Parcelable {

	private int uId;
	private String userId;
	private String userPic;
	private String userName;
	private String avatar;
	/**
	 * These flags are plain ints, not booleans, and nothing here limits them to 0 or 1; callers
	 * decide which values count as set.
	 */
	private int isAdministrator;//是否是管理员
	private int isRed;//是否是达人
	private int isEditor;//是否是小编
	private int fansCount;//粉丝数
	private int travelCount;//游记数
	private int isAttention;//是否关注
	private String symbol;

	public TUserEntity() {
	}

	/**
	 * The read order here is the contract with writeToParcel. Reading a string where an int was
	 * written, or the reverse, misreads that field and every field after it.
	 */
	protected TUserEntity(Parcel in) {
		uId = in.readInt();
		userId = in.readString();
		userPic = in.readString();
		userName = in.readString();
		avatar = in.readString();
		isAdministrator = in.readInt();
		isRed = in.readInt();
		isEditor = in.readInt();
		fansCount = in.readInt();
		travelCount = in.readInt();
		isAttention = in.readInt();
		symbol = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(uId);
		dest.writeString(userId);
		dest.writeString(userPic);
		dest.writeString(userName);
		dest.writeString(avatar);
		dest.writeInt(isAdministrator);
		dest.writeInt(isRed);
		dest.writeInt(isEditor);
		dest.writeInt(fansCount);
		dest.writeInt(travelCount);
		dest.writeInt(isAttention);
		dest.writeString(symbol);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The framework looks this up by name, for example when TTravelGuideInfoEntity reads its
	 * userInfo field with this class's class loader.
	 */
	public static final Creator<TUserEntity> CREATOR = new Creator<TUserEntity>() {
		@Override
		public TUserEntity createFromParcel(Parcel in) {
			return new TUserEntity(in);
		}

		@Override
		public TUserEntity[] newArray(int size) {
			return new TUserEntity[size];
		}
	};

	public int getuId() {
		return uId;
	}

	public void setuId(int uId) {
		this.uId = uId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getIsAdministrator() {
		return isAdministrator;
	}

	public void setIsAdministrator(int isAdministrator) {
		this.isAdministrator = isAdministrator;
	}

	public int getIsRed() {
		return isRed;
	}

	public void setIsRed(int isRed) {
		this.isRed = isRed;
	}

	public int getIsEditor() {
		return isEditor;
	}

	public void setIsEditor(int isEditor) {
		this.isEditor = isEditor;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public int getTravelCount() {
		return travelCount;
	}

	public void setTravelCount(int travelCount) {
		this.travelCount = travelCount;
	}

	public int getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(int isAttention) {
		this.isAttention = isAttention;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
}
