/*
 * Pairs one statistics object with a list of comment objects and moves both through a Parcel,
 * statistics first and the list second in both directions.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 用户评论areabean
 *
 */
public class TUserCommentsEntity implements Parcelable {

	private TCommentStatisticsEntity statisticsVo;
	private ArrayList<TPoiCommentEntity> commentVos;

	/**
	 * This is the only constructor, so code outside the package gets instances from CREATOR.
	 * createTypedArrayList returns null for a list written as null, and otherwise rebuilds each
	 * element with TPoiCommentEntity.CREATOR.
	 */
	protected TUserCommentsEntity(Parcel in) {
		statisticsVo = in.readParcelable(TCommentStatisticsEntity.class.getClassLoader());
		commentVos = in.createTypedArrayList(TPoiCommentEntity.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeTypedList stores no class names, so each element must be read back with the element
		// type's own CREATOR.
		dest.writeParcelable(statisticsVo, flags);
		dest.writeTypedList(commentVos);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<TUserCommentsEntity> CREATOR = new Creator<TUserCommentsEntity>() {
		@Override
		public TUserCommentsEntity createFromParcel(Parcel in) {
			return new TUserCommentsEntity(in);
		}

		@Override
		public TUserCommentsEntity[] newArray(int size) {
			return new TUserCommentsEntity[size];
		}
	};

	public TCommentStatisticsEntity getStatisticsVo() {
		return statisticsVo;
	}

	public void setStatisticsVo(TCommentStatisticsEntity statisticsVo) {
		this.statisticsVo = statisticsVo;
	}

	public ArrayList<TPoiCommentEntity> getCommentVos() {
		return commentVos;
	}

	public void setCommentVos(ArrayList<TPoiCommentEntity> commentVos) {
		this.commentVos = commentVos;
	}
}
