/*
 * Holds one OGC card: the user, the travel note, series id, tag and topic lists, counts, like
 * state, share info and two type codes. The Parcel constructor and writeToParcel must list these
 * twelve fields in the same order. Objects go through readParcelable with a class loader, lists
 * through TagEntity.CREATOR, and numbers as ints.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @className TPoiOGCEntity
 */
public class TPoiOGCEntity implements Parcelable {
    private TUserEntity user;//用户个人详细信息

    private TNoteEntity travelInfo;///////游记详情

    private String seriesId;///////////车系id

    private ArrayList<TagEntity> tagList;////////////车系标签

    private TagEntity poiInfo;///第一条灰标

    private ArrayList<TagEntity> topicList;/////话题标签

    private int likeCount;///////点赞数量

    private int commentCount;//////评论总数量

    /**
     * Any value is stored and parcelled as it stands; the getter does not limit it to 0 or 1.
     */
    private int isLike;//////当前用户是否已点赞 已赞为1，未赞为0

    private TShareInfoEntity shareInfo;////////////分享信息

    /**
     * The default of 1 applies only to the no-argument constructor. Unparcelling overwrites it
     * with the value that was written.
     */
    private int dataType = 1;//////////数据类型

    private int cardType;/////////////卡片类型

    public TPoiOGCEntity() {

    }

    /**
     * The order here must mirror writeToParcel field by field. For example, swapping likeCount and
     * commentCount on one side only would silently exchange the two counts.
     */
    protected TPoiOGCEntity(Parcel in) {
        user = in.readParcelable(TUserEntity.class.getClassLoader());
        travelInfo = in.readParcelable(TNoteEntity.class.getClassLoader());
        // A null seriesId written with writeString reads back as null.
        seriesId = in.readString();
        tagList = in.createTypedArrayList(TagEntity.CREATOR);
        // poiInfo is a single TagEntity, so it goes through readParcelable rather than the
        // TagEntity.CREATOR list path used just above and below.
        poiInfo = in.readParcelable(TagEntity.class.getClassLoader());
        topicList = in.createTypedArrayList(TagEntity.CREATOR);
        likeCount = in.readInt();
        commentCount = in.readInt();
        isLike = in.readInt();
        shareInfo = in.readParcelable(TShareInfoEntity.class.getClassLoader());
        // The two type codes are the last values in the parcel. New fields added after them must
        // be appended on both sides.
        dataType = in.readInt();
        cardType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeParcelable(this.user, i);
        dest.writeParcelable(this.travelInfo, i);
        dest.writeString(seriesId);
        dest.writeTypedList(tagList);
        dest.writeParcelable(this.poiInfo, i);
        dest.writeTypedList(topicList);
        dest.writeInt(likeCount);
        dest.writeInt(commentCount);
        dest.writeInt(isLike);
        dest.writeParcelable(this.shareInfo, i);
        dest.writeInt(dataType);
        dest.writeInt(cardType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TPoiOGCEntity> CREATOR = new Creator<TPoiOGCEntity>() {
        @Override
        public TPoiOGCEntity createFromParcel(Parcel in) {
            return new TPoiOGCEntity(in);
        }

        @Override
        public TPoiOGCEntity[] newArray(int size) {
            return new TPoiOGCEntity[size];
        }
    };

    public TUserEntity getUser() {
        return user;
    }

    public void setUser(TUserEntity user) {
        this.user = user;
    }

    public TNoteEntity getTravelInfo() {
        return travelInfo;
    }

    public void setTravelInfo(TNoteEntity travelInfo) {
        this.travelInfo = travelInfo;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public ArrayList<TagEntity> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<TagEntity> tagList) {
        this.tagList = tagList;
    }

    public TagEntity getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(TagEntity poiInfo) {
        this.poiInfo = poiInfo;
    }

    public ArrayList<TagEntity> getTopicList() {
        return topicList;
    }

    public void setTopicList(ArrayList<TagEntity> topicList) {
        this.topicList = topicList;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public TShareInfoEntity getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(TShareInfoEntity shareInfo) {
        this.shareInfo = shareInfo;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }
}
