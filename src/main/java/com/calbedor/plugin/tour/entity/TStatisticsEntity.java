/*
 * Carries three interaction numbers for one item, a like flag plus comment and like counts, as
 * ints through a Parcel. The protected Parcel constructor is the only constructor, so code outside
 * the package gets instances through CREATOR.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TStatisticsEntity implements Parcelable {
    /**
     * isLike is an int flag; the class does not tie likeNum to it, so changing one leaves the
     * other as it was.
     */
    private int isLike;
    private int commentNum;
    private int likeNum;

    /**
     * 实现从Parcel容器中读取传递数据值，封装成对象返回逻辑层
     */
    protected TStatisticsEntity(Parcel in) {
        isLike = in.readInt();
        commentNum = in.readInt();
        likeNum = in.readInt();
    }

    /**
     * 封装parcel容器，保存对象中的字段到容器中
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isLike);
        dest.writeInt(commentNum);
        dest.writeInt(likeNum);
    }

    /**
     * 便携类内容接口描述，默认返回0即可
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public static final Creator<TStatisticsEntity> CREATOR = new Creator<TStatisticsEntity>() {
        @Override
        public TStatisticsEntity createFromParcel(Parcel in) {
            return new TStatisticsEntity(in);
        }

        @Override
        public TStatisticsEntity[] newArray(int size) {
            return new TStatisticsEntity[size];
        }
    };
}
