/*
 * Bundles four typed lists and two single nested objects and parcels them so the whole set moves
 * as one Android Parcelable. Lists go through writeTypedList and createTypedArrayList, relying on
 * each element type's CREATOR, while recommend and position are written as single Parcelables with
 * their class names. The two kinds are interleaved as list, object, list, object, list, list; the
 * Parcel constructor must repeat that exact pattern, because a typed list and a single Parcelable
 * are laid out differently in the Parcel.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TMainRecommendListEntity implements Parcelable {
    private ArrayList<TUserEntity> redUsers;//红人列表
    private TravelNoteListEntity recommend;//推荐列表 草根游记
    private ArrayList<TPlayRankEntity> playRank;//玩家排行
    private TRecommendAndLiveEntity position;//精选阵容 直播
    private ArrayList<TGoodsItemEntity> shop;//直播商品
    private ArrayList<TStickyPositionEntity> topPosition;//固定位置

    public TMainRecommendListEntity() {
    }

    /**
     * Any list written as null reads back as null, not empty, and the same holds for recommend and
     * position, so callers must check each getter.
     */
    protected TMainRecommendListEntity(Parcel in) {
        redUsers = in.createTypedArrayList(TUserEntity.CREATOR);
        recommend = in.readParcelable(TravelNoteListEntity.class.getClassLoader());
        playRank = in.createTypedArrayList(TPlayRankEntity.CREATOR);
        position = in.readParcelable(TRecommendAndLiveEntity.class.getClassLoader());
        shop = in.createTypedArrayList(TGoodsItemEntity.CREATOR);
        topPosition = in.createTypedArrayList(TStickyPositionEntity.CREATOR);
    }

    public static final Creator<TMainRecommendListEntity> CREATOR = new Creator<TMainRecommendListEntity>() {
        @Override
        public TMainRecommendListEntity createFromParcel(Parcel in) {
            return new TMainRecommendListEntity(in);
        }

        @Override
        public TMainRecommendListEntity[] newArray(int size) {
            return new TMainRecommendListEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(redUsers);
        // flags reaches only the two single nested objects; writeTypedList is called without it.
        dest.writeParcelable(recommend, flags);
        dest.writeTypedList(playRank);
        dest.writeParcelable(position, flags);
        dest.writeTypedList(shop);
        dest.writeTypedList(topPosition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<TUserEntity> getRedUsers() {
        return redUsers;
    }

    public void setRedUsers(ArrayList<TUserEntity> redUsers) {
        this.redUsers = redUsers;
    }

    public TravelNoteListEntity getRecommend() {
        return recommend;
    }

    public void setRecommend(TravelNoteListEntity recommend) {
        this.recommend = recommend;
    }

    public ArrayList<TPlayRankEntity> getPlayRank() {
        return playRank;
    }

    public void setPlayRank(ArrayList<TPlayRankEntity> playRank) {
        this.playRank = playRank;
    }

    public TRecommendAndLiveEntity getPosition() {
        return position;
    }

    public void setPosition(TRecommendAndLiveEntity position) {
        this.position = position;
    }

    public ArrayList<TGoodsItemEntity> getShop() {
        return shop;
    }

    public void setShop(ArrayList<TGoodsItemEntity> shop) {
        this.shop = shop;
    }

    public ArrayList<TStickyPositionEntity> getTopPosition() {
        return topPosition;
    }

    public void setTopPosition(ArrayList<TStickyPositionEntity> topPosition) {
        this.topPosition = topPosition;
    }
}
