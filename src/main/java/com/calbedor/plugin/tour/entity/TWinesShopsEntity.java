/*
 * Holds one listing and copies it through a Parcel. The listing has code, name, image, level and
 * distance strings, a float rate, an int minimum price, a list of tag strings, a coupon string and
 * an Android jump URL. The Parcel constructor reads the ten fields in the order writeToParcel
 * writes them.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 进酒店首页左肩优惠的Bean
 *
 */
public class TWinesShopsEntity implements Parcelable {

	private String poiCode;
	private String poiName;
	private String imgUrl;
	private String level;
	/**
	 * Distance and level are kept as strings, unlike rate and miniPrice, so this class does no
	 * numeric parsing or formatting of them.
	 */
	private String distance;
	private float rate;
	private int miniPrice;
	private ArrayList<String> tags;
	private String coupon;
	private String jumpUrl4Android;

	public TWinesShopsEntity() {
	}

	/**
	 * Reads the ten values in write order. rate must be read with readFloat to match writeFloat,
	 * because readInt would misread its bits.
	 */
	protected TWinesShopsEntity(Parcel in) {
		poiCode = in.readString();
		poiName = in.readString();
		imgUrl = in.readString();
		level = in.readString();
		distance = in.readString();
		rate = in.readFloat();
		miniPrice = in.readInt();
		// createStringArrayList returns null if tags was null when written, and an empty list if
		// it was empty.
		tags = in.createStringArrayList();
		coupon = in.readString();
		jumpUrl4Android = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(poiCode);
		dest.writeString(poiName);
		dest.writeString(imgUrl);
		dest.writeString(level);
		dest.writeString(distance);
		dest.writeFloat(rate);
		dest.writeInt(miniPrice);
		// writeStringList accepts a null list and writes a marker that the reader turns back into
		// null.
		dest.writeStringList(tags);
		dest.writeString(coupon);
		dest.writeString(jumpUrl4Android);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This is the framework's entry point for unparceling; newArray yields an array of null slots.
	 */
	public static final Creator<TWinesShopsEntity> CREATOR = new Creator<TWinesShopsEntity>() {
		@Override
		public TWinesShopsEntity createFromParcel(Parcel in) {
			return new TWinesShopsEntity(in);
		}

		@Override
		public TWinesShopsEntity[] newArray(int size) {
			return new TWinesShopsEntity[size];
		}
	};

	public String getPoiCode() {
		return poiCode;
	}

	public void setPoiCode(String poiCode) {
		this.poiCode = poiCode;
	}

	public String getPoiName() {
		return poiName;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public float getRate() {
		return rate;
	}

	public void setRate(float rate) {
		this.rate = rate;
	}

	public int getMiniPrice() {
		return miniPrice;
	}

	public void setMiniPrice(int miniPrice) {
		this.miniPrice = miniPrice;
	}

	public ArrayList<String> getTags() {
		return tags;
	}

	public void setTags(ArrayList<String> tags) {
		this.tags = tags;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getJumpUrl4Android() {
		return jumpUrl4Android;
	}

	public void setJumpUrl4Android(String jumpUrl4Android) {
		this.jumpUrl4Android = jumpUrl4Android;
	}
}
