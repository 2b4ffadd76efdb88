/*
 * Holds one archive item's detail (text, dates, media, topics, car series, share data, counters,
 * location, comments and links) and moves it between Android components as a Parcelable. CREATOR
 * hands a Parcel to the protected constructor, which reads values back in exactly the order
 * writeToParcel wrote them. That shared order is the only schema, so adding, removing or
 * reordering a field in one method but not the other corrupts every value read after it. Getters
 * and setters store and return the same list and object references without copying them.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 描述： 档案的entity
 *
 */
public class TShortContentDetailInfoEntity implements Parcelable {
    private int oldNewTag;
    private String seriesId;//seriesId
    /**
     * Stored and parcelled as a raw int; 1, 2 and 3 are the listed codes, and this class does not
     * check or map the value.
     */
    private int contentType;//档案类型1文本2短视频3图集
    private String publishDate;//发布时间
    /**
     * Kept as a separate string beside publishDate; neither value is derived from the other here,
     * so setting one leaves the other unchanged.
     */
    private String publishDateStr;
    private String content;//档案正文
    private String contentSign;//内容表情标注
    private String takeDate;//拍摄时间
    private String takeDateStr;//拍摄时间格式化
    /**
     * This field and the other list fields may be null: writeTypedList records a null list as
     * length -1, and createTypedArrayList turns that back into null, while an empty list comes
     * back as an empty ArrayList.
     */
    private List<TShortContentMediaEntity> mediaList;//多媒体信息
    private List<TShortTopicEntity> topicList;//话题数组
    private List<TShortTopicEntity> carSeriesList;//车系数组
    private TShareInfoEntity shareInfo;//分享信息
    /**
     * These counters are plain ints set from outside; this class never increments them or keeps
     * commentCount in step with the size of commentList.
     */
    private int likeCount;//点赞数
    private int commentCount;//评论数
    private int viewCount;//浏览量
    private TShortAddressEntity locationInfo;//位置信息
    private List<TCommentEntity.ResultBean.CommentlistBean> commentList;//评论
    private List<TLinkEntity> linkList;

    public TShortContentDetailInfoEntity() {
    }

    public int getOldNewTag() {
        return oldNewTag;
    }

    public void setOldNewTag(int oldNewTag) {
        this.oldNewTag = oldNewTag;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getPublishDateStr() {
        return publishDateStr;
    }

    public void setPublishDateStr(String publishDateStr) {
        this.publishDateStr = publishDateStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentSign() {
        return contentSign;
    }

    public void setContentSign(String contentSign) {
        this.contentSign = contentSign;
    }

    public String getTakeDate() {
        return takeDate;
    }

    public void setTakeDate(String takeDate) {
        this.takeDate = takeDate;
    }

    public String getTakeDateStr() {
        return takeDateStr;
    }

    public void setTakeDateStr(String takeDateStr) {
        this.takeDateStr = takeDateStr;
    }

    public List<TShortContentMediaEntity> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<TShortContentMediaEntity> mediaList) {
        this.mediaList = mediaList;
    }

    public List<TShortTopicEntity> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TShortTopicEntity> topicList) {
        this.topicList = topicList;
    }

    public List<TShortTopicEntity> getCarSeriesList() {
        return carSeriesList;
    }

    public void setCarSeriesList(List<TShortTopicEntity> carSeriesList) {
        this.carSeriesList = carSeriesList;
    }

    public TShareInfoEntity getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(TShareInfoEntity shareInfo) {
        this.shareInfo = shareInfo;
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

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public TShortAddressEntity getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(TShortAddressEntity locationInfo) {
        this.locationInfo = locationInfo;
    }

    public List<TCommentEntity.ResultBean.CommentlistBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<TCommentEntity.ResultBean.CommentlistBean> commentList) {
        this.commentList = commentList;
    }

    public List<TLinkEntity> getLinkList() {
        return linkList;
    }

    public void setLinkList(List<TLinkEntity> linkList) {
        this.linkList = linkList;
    }

    /**
     * 创建一个CREATOR变量
     */
    public static final Creator<TShortContentDetailInfoEntity> CREATOR = new Creator<TShortContentDetailInfoEntity>() {
        // createFromParcel expects the Parcel to be positioned at the first int that writeToParcel
        // wrote for this object.
        @Override
        public TShortContentDetailInfoEntity createFromParcel(Parcel in) {
            return new TShortContentDetailInfoEntity(in);
        }

        @Override
        public TShortContentDetailInfoEntity[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new TShortContentDetailInfoEntity[size];
        }
    };

    /**
     * Reads in the same sequence writeToParcel uses: an int, a string, an int, six strings, three
     * typed lists, a nested Parcelable, three ints, another nested Parcelable, then two typed
     * lists.
     */
    protected TShortContentDetailInfoEntity(Parcel in) {
        oldNewTag = in.readInt();
        seriesId = in.readString();
        contentType = in.readInt();
        publishDate = in.readString();
        publishDateStr = in.readString();
        content = in.readString();
        contentSign = in.readString();
        takeDate = in.readString();
        takeDateStr = in.readString();
        // Each list is rebuilt through the element type's own CREATOR, so each element class must
        // also read its values back in the order it wrote them.
        this.mediaList = in.createTypedArrayList(TShortContentMediaEntity.CREATOR);
        this.topicList = in.createTypedArrayList(TShortTopicEntity.CREATOR);
        this.carSeriesList = in.createTypedArrayList(TShortTopicEntity.CREATOR);
        // The class loader of the expected type lets the Parcel resolve the concrete class
        // recorded in the stream; a null written by writeParcelable reads back as null.
        this.shareInfo = in.readParcelable(TShareInfoEntity.class.getClassLoader());
        likeCount = in.readInt();
        commentCount = in.readInt();
        viewCount = in.readInt();
        locationInfo = in.readParcelable(TShortAddressEntity.class.getClassLoader());
        commentList = in.createTypedArrayList(TCommentEntity.ResultBean.CommentlistBean.CREATOR);
        linkList = in.createTypedArrayList(TLinkEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        // 0 means none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(oldNewTag);
        parcel.writeString(seriesId);
        parcel.writeInt(contentType);
        parcel.writeString(publishDate);
        parcel.writeString(publishDateStr);
        parcel.writeString(content);
        parcel.writeString(contentSign);
        parcel.writeString(takeDate);
        parcel.writeString(takeDateStr);
        parcel.writeTypedList(this.mediaList);
        parcel.writeTypedList(this.topicList);
        parcel.writeTypedList(this.carSeriesList);
        // The flags argument is passed on, so nested objects see the same write context, for
        // example PARCELABLE_WRITE_RETURN_VALUE.
        parcel.writeParcelable(this.shareInfo,i);
        parcel.writeInt(likeCount);
        parcel.writeInt(commentCount);
        parcel.writeInt(viewCount);
        parcel.writeParcelable(locationInfo,i);
        parcel.writeTypedList(this.commentList);
        parcel.writeTypedList(this.linkList);
    }
}
