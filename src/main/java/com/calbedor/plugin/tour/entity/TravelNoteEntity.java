/*
 * Holds a travel note together with its user, a series id, tag and topic lists, a poiInfo tag,
 * like and comment counts, a like flag, share info and two int type values. It passes through an
 * Android Parcel. writeToParcel emits the fields in a fixed order that differs from their
 * declaration order, and the Parcel constructor reached via CREATOR reads them back in that same
 * order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TravelNoteEntity implements Parcelable {

    /**
     * The initial 1 applies only to objects made with the no-argument constructor. The Parcel
     * constructor replaces it with whatever value was written.
     */
    private int dataType = 1;
    private TUserEntity user;
    private TNoteEntity travelInfo;
    private String seriesId;
    /**
     * tagList, poiInfo and topicList all use TagEntity. The lists go through writeTypedList and
     * the single poiInfo through writeParcelable, so the two encodings must stay matched between
     * writing and reading.
     */
    private ArrayList<TagEntity> tagList;
    private TagEntity poiInfo;
    private ArrayList<TagEntity> topicList;
    private int likeCount;
    private int commentCount;
    private int isLike;
    private TShareInfoEntity shareInfo;
    private int cardType;


    public TravelNoteEntity() {
    }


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

    /**
     * Reads user first and dataType and cardType last, even though dataType is declared first. A
     * new field has to go into this constructor and writeToParcel at the same position.
     */
    protected TravelNoteEntity(Parcel in) {
        user = in.readParcelable(TUserEntity.class.getClassLoader());
        travelInfo = in.readParcelable(TNoteEntity.class.getClassLoader());
        seriesId = in.readString();
        // For example, a tag list of two entries comes back as a new ArrayList of two elements
        // built by TagEntity.CREATOR, and a list written as null comes back as null.
        tagList = in.createTypedArrayList(TagEntity.CREATOR);
        poiInfo = in.readParcelable(TagEntity.class.getClassLoader());
        topicList = in.createTypedArrayList(TagEntity.CREATOR);
        likeCount = in.readInt();
        commentCount = in.readInt();
        isLike = in.readInt();
        shareInfo = in.readParcelable(TShareInfoEntity.class.getClassLoader());
        dataType = in.readInt();
        cardType = in.readInt();
    }

    public static final Creator<TravelNoteEntity> CREATOR = new Creator<TravelNoteEntity>() {
        @Override
        public TravelNoteEntity createFromParcel(Parcel in) {
            return new TravelNoteEntity(in);
        }

        @Override
        public TravelNoteEntity[] newArray(int size) {
            return new TravelNoteEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(user, flags);
        dest.writeParcelable(travelInfo, flags);
        dest.writeString(seriesId);
        dest.writeTypedList(tagList);
        dest.writeParcelable(poiInfo, flags);
        dest.writeTypedList(topicList);
        dest.writeInt(likeCount);
        dest.writeInt(commentCount);
        dest.writeInt(isLike);
        dest.writeParcelable(shareInfo, flags);
        // These two ints close the layout. A null share info above still writes its marker, so
        // their position does not move.
        dest.writeInt(dataType);
        dest.writeInt(cardType);
    }
}
