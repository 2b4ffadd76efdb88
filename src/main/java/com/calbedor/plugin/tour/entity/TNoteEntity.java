/*
 * Holds one note or travel item record and carries it between Android components as a Parcelable.
 * The record has text, a cover image, media flags, counters, and nested image and clarity lists.
 * The fields are plain getter and setter state with no validation or derived values. The Parcel
 * constructor and writeToParcel must visit all 28 fields in exactly the same order and with
 * matching primitive kinds, because a Parcel stores no field names. CREATOR is how the platform
 * and other entities rebuild an instance.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TNoteEntity implements Parcelable {

    private boolean isChecked;
    private String objId;
    private String travelId;
    private String title;
    private String content;
    private String coverUrl;
    /**
     * A nested TImageEntity, written with writeParcelable so that the stream names its class and
     * the reader needs a class loader that can find it.
     */
    private TImageEntity cover;
    private int videoFlag;
    private String publishDate;
    private String publishDateStr;
    private String viewCount;
    private String img;
    private String reason;
    private String id;
    private int type;
    private int travelType;
    private String travelUrl;
    /**
     * These flags are kept as ints rather than booleans, so any value, not only 0 or 1, survives
     * the parcel unchanged.
     */
    private int isWonderful;
    private int isRecommend;
    private int isAttention;
    /**
     * imgList, markPics and clarity may be null. writeTypedList records null as -1, and
     * createTypedArrayList turns that back into null, while an empty list comes back as an empty
     * list.
     */
    private ArrayList<TImageEntity> imgList;
    private ArrayList<TImageEntity> markPics;
    /**
     * Declared as List, but after unparcelling it holds the ArrayList built by
     * createTypedArrayList.
     */
    private List<TClarityEntity> clarity;
    private int commentCount;
    private int datatype;
    private int videoId;
    private int status;
    private String jumpUrl4Android;


    /**
     * Leaves every reference field null, every int zero and isChecked false until setters fill
     * them in.
     */
    public TNoteEntity(){
        super();
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public TImageEntity getCover() {
        return cover;
    }

    public void setCover(TImageEntity cover) {
        this.cover = cover;
    }

    public int getVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(int videoFlag) {
        this.videoFlag = videoFlag;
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

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTravelType() {
        return travelType;
    }

    public void setTravelType(int travelType) {
        this.travelType = travelType;
    }

    public String getTravelUrl() {
        return travelUrl;
    }

    public void setTravelUrl(String travelUrl) {
        this.travelUrl = travelUrl;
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

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public ArrayList<TImageEntity> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<TImageEntity> imgList) {
        this.imgList = imgList;
    }

    public ArrayList<TImageEntity> getMarkPics() {
        return markPics;
    }

    public void setMarkPics(ArrayList<TImageEntity> markPics) {
        this.markPics = markPics;
    }

    public List<TClarityEntity> getClarity() {
        return clarity;
    }

    public void setClarity(List<TClarityEntity> clarity) {
        this.clarity = clarity;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getJumpUrl4Android() {
        return jumpUrl4Android;
    }

    public void setJumpUrl4Android(String jumpUrl4Android) {
        this.jumpUrl4Android = jumpUrl4Android;
    }



    /**
     * Reads fields in the same sequence writeToParcel writes them. Inserting, removing or
     * reordering a field on only one side shifts every later read and corrupts the rest of the
     * object without raising an error.
     */
    protected TNoteEntity(Parcel in) {
        // Any non-zero byte counts as true, matching the 1 that writeToParcel writes for true.
        isChecked = in.readByte() != 0;
        objId = in.readString();
        travelId = in.readString();
        title = in.readString();
        content = in.readString();
        coverUrl = in.readString();
        // Passing TImageEntity's class loader lets the parcel create the class named in the
        // stream. A cover written as null comes back as null.
        cover = in.readParcelable(TImageEntity.class.getClassLoader());
        videoFlag = in.readInt();
        publishDate = in.readString();
        publishDateStr = in.readString();
        viewCount = in.readString();
        img = in.readString();
        reason = in.readString();
        id = in.readString();
        type = in.readInt();
        travelType = in.readInt();
        travelUrl = in.readString();
        isWonderful = in.readInt();
        isRecommend = in.readInt();
        isAttention = in.readInt();
        // Each list is rebuilt with its element type's CREATOR, so TImageEntity and TClarityEntity
        // must also read and write their own fields symmetrically.
        imgList = in.createTypedArrayList(TImageEntity.CREATOR);
        markPics = in.createTypedArrayList(TImageEntity.CREATOR);
        clarity = in.createTypedArrayList(TClarityEntity.CREATOR);
        commentCount = in.readInt();
        datatype = in.readInt();
        videoId = in.readInt();
        status = in.readInt();
        jumpUrl4Android = in.readString();
    }

    /**
     * The flags value is passed on only to the nested cover; the int, string and list writes do
     * not take it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isChecked is encoded as one byte, 1 for true and 0 for false, to match the read in the
        // Parcel constructor.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(objId);
        dest.writeString(travelId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(coverUrl);
        dest.writeParcelable(cover, flags);
        dest.writeInt(videoFlag);
        dest.writeString(publishDate);
        dest.writeString(publishDateStr);
        dest.writeString(viewCount);
        dest.writeString(img);
        dest.writeString(reason);
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeInt(travelType);
        dest.writeString(travelUrl);
        dest.writeInt(isWonderful);
        dest.writeInt(isRecommend);
        dest.writeInt(isAttention);
        // The three lists must stay in the order imgList, markPics, clarity so that they line up
        // with the constructor's reads.
        dest.writeTypedList(imgList);
        dest.writeTypedList(markPics);
        dest.writeTypedList(clarity);
        dest.writeInt(commentCount);
        dest.writeInt(datatype);
        dest.writeInt(videoId);
        dest.writeInt(status);
        dest.writeString(jumpUrl4Android);
    }

    /**
     * Reports no special contents, such as file descriptors, in the parcelled data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by readParcelable, createTypedArrayList and similar Parcel calls to rebuild
     * TNoteEntity; newArray serves typed array reads.
     */
    public static final Creator<TNoteEntity> CREATOR = new Creator<TNoteEntity>() {
        @Override
        public TNoteEntity createFromParcel(Parcel in) {
            return new TNoteEntity(in);
        }

        @Override
        public TNoteEntity[] newArray(int size) {
            return new TNoteEntity[size];
        }
    };
}
