/*
 * Describes one item with ids, a title, a cover URL, several int flags, a video list, share and
 * car series objects, counters and further strings, and carries all twenty-one fields through a
 * Parcel. Reading and writing follow one fixed sequence, with isChecked first as a single byte and
 * dataType last. Five parceled fields (isCollection, partId, routes, updateTime, auditState) have
 * no accessors in this class. They still round-trip, so their slots in the sequence must be kept.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 游记eneity
 *
 */
public class TVideosSetEntity implements Parcelable {
	/**
	 * The public no-argument constructor leaves every field at its Java default of false, 0 or
	 * null.
	 */
	public TVideosSetEntity() {
	}

	/**
	 * This selection flag is parceled too, so a copy made through CREATOR keeps its checked state.
	 */
	private boolean isChecked;
	private String travelId;
	private String title;
	private String coverUrl;
	private int itemType;
	/**
	 * 	精华
	 */
	private int isWonderful;
	/**
	 * 	是否推荐
	 */
	private int isRecommend;
	/**
	 * 	是否已经收藏
	 */
	private int isStorage;
	/**
	 * 	是否关注
	 */
	private int isAttention;
	private int isCollection;
	private String lastUpdateDate;
	private ArrayList<TVideoEntity> videos;
	private TShareInfoEntity shareInfo;
	private TShortCarSeriesEntity carSeries;
	private int viewCount;
	private int musicId;

	/**
	 * 关联的配件信息
	 */
	private String partId;
	private String routes;
	private String updateTime;
	private int auditState;
	private int dataType;

	/**
	 * A byte is read in place of a boolean, and any non-zero value means true, matching the 1 or 0
	 * that writeToParcel writes.
	 */
	protected TVideosSetEntity(Parcel in) {
		isChecked = in.readByte() != 0;
		travelId = in.readString();
		title = in.readString();
		coverUrl = in.readString();
		itemType = in.readInt();
		isWonderful = in.readInt();
		isRecommend = in.readInt();
		isStorage = in.readInt();
		isAttention = in.readInt();
		isCollection = in.readInt();
		lastUpdateDate = in.readString();
		// The nested list and objects come back null when null was written. The list's elements
		// are rebuilt with TVideoEntity.CREATOR.
		videos = in.createTypedArrayList(TVideoEntity.CREATOR);
		shareInfo = in.readParcelable(TShareInfoEntity.class.getClassLoader());
		carSeries = in.readParcelable(TShortCarSeriesEntity.class.getClassLoader());
		viewCount = in.readInt();
		musicId = in.readInt();
		partId = in.readString();
		routes = in.readString();
		updateTime = in.readString();
		auditState = in.readInt();
		dataType = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes true as 1 and false as 0, so the constructor's non-zero test restores the same
		// value.
		dest.writeByte((byte) (isChecked ? 1 : 0));
		dest.writeString(travelId);
		dest.writeString(title);
		dest.writeString(coverUrl);
		dest.writeInt(itemType);
		dest.writeInt(isWonderful);
		dest.writeInt(isRecommend);
		dest.writeInt(isStorage);
		dest.writeInt(isAttention);
		dest.writeInt(isCollection);
		dest.writeString(lastUpdateDate);
		// writeTypedList stores a length (or a null marker) and then each element's own fields
		// without a class name, so the reader must know the element type.
		dest.writeTypedList(videos);
		dest.writeParcelable(shareInfo, flags);
		dest.writeParcelable(carSeries, flags);
		dest.writeInt(viewCount);
		dest.writeInt(musicId);
		dest.writeString(partId);
		dest.writeString(routes);
		dest.writeString(updateTime);
		// These last two ints close the record, so any field added after them must be read at the
		// matching point at the end of the constructor.
		dest.writeInt(auditState);
		dest.writeInt(dataType);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<TVideosSetEntity> CREATOR = new Creator<TVideosSetEntity>() {
		@Override
		public TVideosSetEntity createFromParcel(Parcel in) {
			return new TVideosSetEntity(in);
		}

		@Override
		public TVideosSetEntity[] newArray(int size) {
			return new TVideosSetEntity[size];
		}
	};

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * Named setChecked rather than setIsChecked; together with isChecked() it forms a bean-style
	 * boolean property.
	 */
	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public String getTravelId() {
		return travelId;
	}

	public void setTravelId(String travelId) {
		this.travelId = travelId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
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

	public int getIsStorage() {
		return isStorage;
	}

	public void setIsStorage(int isStorage) {
		this.isStorage = isStorage;
	}

	public int getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(int isAttention) {
		this.isAttention = isAttention;
	}

	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public ArrayList<TVideoEntity> getVideos() {
		return videos;
	}

	public void setVideos(ArrayList<TVideoEntity> videos) {
		this.videos = videos;
	}

	public TShareInfoEntity getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(TShareInfoEntity shareInfo) {
		this.shareInfo = shareInfo;
	}

	public TShortCarSeriesEntity getCarSeries() {
		return carSeries;
	}

	public void setCarSeries(TShortCarSeriesEntity carSeries) {
		this.carSeries = carSeries;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public int getMusicId() {
		return musicId;
	}

	public void setMusicId(int musicId) {
		this.musicId = musicId;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
}
