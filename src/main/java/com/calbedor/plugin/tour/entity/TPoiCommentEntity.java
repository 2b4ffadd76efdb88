/*
 * Holds one comment on a point of interest: author, text, two time strings, like state and count,
 * parent comment, pictures, score, a follow-up flag and an extra string. The Parcel constructor
 * reads fields in the same order writeToParcel writes them. The two booleans travel as single
 * bytes, so both sides must treat those slots as bytes.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TPoiCommentEntity implements Parcelable {
    private String avatar;//用户头像
    private String content;//评论内容
    private String createTimeStr;//评论时间
    private String createdStime;//评论成功时间
    private int id;//评论ID
    /**
     * Kept as a boolean in memory; in the parcel it is a byte of 1 or 0.
     */
    private boolean isLike;// true已赞 false未赞
    private int likeNum;//赞数量
    private int parentId;//评论回复的评论id
    private ArrayList<TImageEntity> pics;//此照片墙一共四张照片，多的情况下就显示个数超过4已last为+去掉的个数，小于4显示真实张数
    private float star;//评论分数
    private int userId;//用户id
    private String userName;//用户名称
    /**
     * A boolean in code, parceled as a byte in the same way as isLike.
     */
    private boolean isAddTo;//是否追加 1是 0否
    private String ext;//媒资总数

    public TPoiCommentEntity() {
    }

    protected TPoiCommentEntity(Parcel in) {
        this.avatar = in.readString();
        this.content = in.readString();
        this.createTimeStr = in.readString();
        this.createdStime = in.readString();
        this.id = in.readInt();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.isLike = in.readByte() != 0;
        this.likeNum = in.readInt();
        this.parentId = in.readInt();
        // Pictures are rebuilt with TImageEntity's CREATOR; a list written as null returns null,
        // and no cap on the count is applied here.
        this.pics = in.createTypedArrayList(TImageEntity.CREATOR);
        // star is a float, so readFloat pairs with writeFloat; an int read here would shift userId
        // and every value after it.
        this.star = in.readFloat();
        this.userId = in.readInt();
        this.userName = in.readString();
        this.isAddTo = in.readByte() != 0;
        this.ext = in.readString();
    }

    public static final Creator<TPoiCommentEntity> CREATOR = new Creator<TPoiCommentEntity>() {
        @Override
        public TPoiCommentEntity createFromParcel(Parcel source) {
            return new TPoiCommentEntity(source);
        }

        @Override
        public TPoiCommentEntity[] newArray(int size) {
            return new TPoiCommentEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.content);
        dest.writeString(this.createTimeStr);
        dest.writeString(this.createdStime);
        dest.writeInt(this.id);
        // true becomes 1 and false becomes 0; a liked comment writes 1 and reads back as true.
        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeInt(this.likeNum);
        dest.writeInt(this.parentId);
        dest.writeTypedList(this.pics);
        dest.writeFloat(this.star);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        // Second boolean byte, placed between userName and ext exactly where the constructor
        // expects it.
        dest.writeByte((byte) (isAddTo ? 1 : 0));
        dest.writeString(this.ext);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getCreatedStime() {
        return createdStime;
    }

    public void setCreatedStime(String createdStime) {
        this.createdStime = createdStime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * Returns the stored list, so edits by the caller affect the next parcel write.
     */
    public ArrayList<TImageEntity> getPics() {
        return pics;
    }

    public void setPics(ArrayList<TImageEntity> pics) {
        this.pics = pics;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isAddTo() {
        return isAddTo;
    }

    public void setAddTo(boolean addTo) {
        isAddTo = addTo;
    }

    /**
     * Returns ext as a raw string; no count is parsed from it here.
     */
    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
