/*
 * Models one travel note: counts, author, destination, cover, dates, a link, and nested tag and
 * picture lists. The note is Parcelable over eighteen scalar fields. The two nested bean classes
 * are plain holders with getters and setters and do not implement Parcelable. writeToParcel and
 * the Parcel constructor share one order, which is the field order from refine through
 * jumpUrl4Android.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TMyTravelNotesEntity implements Parcelable {

    // tagList and picList are not written to the parcel.
    private int refine;
    /**
     * collectCount is an int, while commentCount, picCount, zanCount and viewCount are Strings, so
     * those four must be parsed before any numeric use.
     */
    private int collectCount;
    private String userPic;
    private String commentCount;
    private String destination;
    /**
     * id and userId are ints, unlike PicListBean.id, which is a String.
     */
    private int id;
    private String paragrahContent;
    private int userId;
    private String destinationInfo;
    private String userName;
    private String coverTitle;
    private String createDate;
    private String picCount;
    private String zanCount;
    private String viewCount;
    private String createType;
    private String coverUrl;
    private String jumpUrl4Android;
    /**
     * Because these lists are left out of the parcel, an instance rebuilt through CREATOR has both
     * lists null, whatever they held before writing.
     */
    private List<TagListBean> tagList;
    private List<PicListBean> picList;

    /**
     * Reads the eighteen values in declaration order: ints for refine, collectCount, id and
     * userId, and strings for the rest. The nested lists are never touched and stay null.
     */
    protected TMyTravelNotesEntity(Parcel in) {
        refine = in.readInt();
        collectCount = in.readInt();
        userPic = in.readString();
        commentCount = in.readString();
        destination = in.readString();
        id = in.readInt();
        paragrahContent = in.readString();
        userId = in.readInt();
        destinationInfo = in.readString();
        userName = in.readString();
        coverTitle = in.readString();
        createDate = in.readString();
        picCount = in.readString();
        zanCount = in.readString();
        viewCount = in.readString();
        createType = in.readString();
        coverUrl = in.readString();
        jumpUrl4Android = in.readString();
    }

    public static final Creator<TMyTravelNotesEntity> CREATOR = new Creator<TMyTravelNotesEntity>() {
        @Override
        public TMyTravelNotesEntity createFromParcel(Parcel in) {
            return new TMyTravelNotesEntity(in);
        }

        @Override
        public TMyTravelNotesEntity[] newArray(int size) {
            return new TMyTravelNotesEntity[size];
        }
    };

    /**
     * Inserting a field means adding its write and its matching read at the same position on both
     * sides. Appending after jumpUrl4Android leaves every earlier position unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(refine);
        dest.writeInt(collectCount);
        dest.writeString(userPic);
        dest.writeString(commentCount);
        dest.writeString(destination);
        dest.writeInt(id);
        dest.writeString(paragrahContent);
        dest.writeInt(userId);
        dest.writeString(destinationInfo);
        dest.writeString(userName);
        dest.writeString(coverTitle);
        dest.writeString(createDate);
        dest.writeString(picCount);
        dest.writeString(zanCount);
        dest.writeString(viewCount);
        dest.writeString(createType);
        dest.writeString(coverUrl);
        dest.writeString(jumpUrl4Android);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Public no-arg constructor for building a note through the setters. Ints start at 0, and
     * every reference, including both lists, starts at null.
     */
    public TMyTravelNotesEntity(){}

    public int getRefine() {
        return refine;
    }

    public void setRefine(int refine) {
        this.refine = refine;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getParagrahContent() {
        return paragrahContent;
    }

    public void setParagrahContent(String paragrahContent) {
        this.paragrahContent = paragrahContent;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getDestinationInfo() {
        return destinationInfo;
    }

    public void setDestinationInfo(String destinationInfo) {
        this.destinationInfo = destinationInfo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCoverTitle() {
        return coverTitle;
    }

    public void setCoverTitle(String coverTitle) {
        this.coverTitle = coverTitle;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPicCount() {
        return picCount;
    }

    public void setPicCount(String picCount) {
        this.picCount = picCount;
    }

    public String getZanCount() {
        return zanCount;
    }

    public void setZanCount(String zanCount) {
        this.zanCount = zanCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getCreateType() {
        return createType;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public List<TagListBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagListBean> tagList) {
        this.tagList = tagList;
    }

    public List<PicListBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PicListBean> picList) {
        this.picList = picList;
    }

    public String getJumpUrl4Android() {
        return jumpUrl4Android;
    }

    public void setJumpUrl4Android(String jumpUrl4Android) {
        this.jumpUrl4Android = jumpUrl4Android;
    }

    /**
     * Plain holder for one tag, with a string code and a string name. It does not implement
     * Parcelable, so it cannot be passed to writeTypedList, which requires Parcelable elements.
     */
    public static class TagListBean {
        /**
         * tagCode : 8
         * tagName : 个人游
         */

        private String tagCode;
        private String tagName;

        public String getTagCode() {
            return tagCode;
        }

        public void setTagCode(String tagCode) {
            this.tagCode = tagCode;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }

    /**
     * Plain holder for one picture's imgurl, width, height, index, spinAngle, paragraphId,
     * content, address, geoinfo, id and type. width, height, index and spinAngle are ints that
     * default to 0, and the rest are strings that default to null. Like TagListBean, it does not
     * implement Parcelable.
     */
    public static class PicListBean {
        private String geoinfo;
        private int width;
        private String imgurl;
        private String paragraphId;
        private String content;
        private String address;
        private String id;
        private int index;
        private int height;
        private int spinAngle;
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGeoinfo() {
            return geoinfo;
        }

        public void setGeoinfo(String geoinfo) {
            this.geoinfo = geoinfo;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getSpinAngle() {
            return spinAngle;
        }

        public void setSpinAngle(int spinAngle) {
            this.spinAngle = spinAngle;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getParagraphId() {
            return paragraphId;
        }

        public void setParagraphId(String paragraphId) {
            this.paragraphId = paragraphId;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }
}
