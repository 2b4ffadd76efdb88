/*
 * Carries the data for a user's personal center: identity and avatar, balance and amount, a family
 * card flag with its name, a ratio, a link, a list of function entries and the points section
 * fields. It is Parcelable, and writeToParcel and the Parcel constructor exchange fifteen values.
 * Their shared order differs from the field declaration order, so the two method bodies, not the
 * field list, define the layout.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TMyCenterEntity implements Parcelable {
    private String uId;
    private String avatar;
    private String userName;
    private String balance;
    /**
     * familyCard is a primitive int, so an instance made with the no-arg constructor starts with 0
     * here.
     */
    private int familyCard;
    private String familyCardName;
    private String ratio;
    private String url;
    /**
     * Elements are written with writeTypedList and rebuilt through TMainFunEntity.CREATOR. A null
     * list is returned as null after a round trip.
     */
    private List<TMainFunEntity> modelList;
    /*
     *
is_show_points
integer
是否展示积分区域，是：1，否：0

points	string	积分

points_history_url	string	积分history地址

fund_history_url	string	account记录history地址

shop_url	string	积分商城地址
     * */
    private int isShowPoints;

    private String points;
    /**
     * amount is declared here among the points fields, but it is parcelled fifth, right after
     * balance.
     */
    private String amount;
    private String pointsHistoryUrl;
    private String fundHistoryUrl;
    private String shopUrl;

    /**
     * Lets callers build an instance through the setters. Every int field starts at 0 and every
     * reference at null.
     */
    public TMyCenterEntity() {

    }

    /**
     * Reads in this sequence: uId, avatar, userName, balance, amount, familyCard, familyCardName,
     * ratio, url, modelList, isShowPoints, points, pointsHistoryUrl, fundHistoryUrl, shopUrl. Any
     * change here must be mirrored in writeToParcel.
     */
    protected TMyCenterEntity(Parcel in) {
        uId = in.readString();
        avatar = in.readString();
        userName = in.readString();
        balance = in.readString();
        amount = in.readString();
        familyCard = in.readInt();
        familyCardName = in.readString();
        ratio = in.readString();
        url = in.readString();
        modelList = in.createTypedArrayList(TMainFunEntity.CREATOR);
        isShowPoints = in.readInt();
        points = in.readString();
        pointsHistoryUrl = in.readString();
        fundHistoryUrl = in.readString();
        shopUrl = in.readString();
    }

    public static final Creator<TMyCenterEntity> CREATOR = new Creator<TMyCenterEntity>() {
        @Override
        public TMyCenterEntity createFromParcel(Parcel in) {
            return new TMyCenterEntity(in);
        }

        @Override
        public TMyCenterEntity[] newArray(int size) {
            return new TMyCenterEntity[size];
        }
    };

    /**
     * Each write pairs with the read at the same position in the Parcel constructor. For example,
     * swapping balance and amount on one side only would leave the rebuilt object's balance
     * holding the amount.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uId);
        dest.writeString(avatar);
        dest.writeString(userName);
        dest.writeString(balance);
        dest.writeString(amount);
        dest.writeInt(familyCard);
        dest.writeString(familyCardName);
        dest.writeString(ratio);
        dest.writeString(url);
        dest.writeTypedList(modelList);
        dest.writeInt(isShowPoints);
        dest.writeString(points);
        dest.writeString(pointsHistoryUrl);
        dest.writeString(fundHistoryUrl);
        dest.writeString(shopUrl);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getFamilyCard() {
        return familyCard;
    }

    public void setFamilyCard(int familyCard) {
        this.familyCard = familyCard;
    }

    public String getFamilyCardName() {
        return familyCardName;
    }

    public void setFamilyCardName(String familyCardName) {
        this.familyCardName = familyCardName;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<TMainFunEntity> getModelList() {
        return modelList;
    }

    public void setModelList(List<TMainFunEntity> modelList) {
        this.modelList = modelList;
    }

    public int getIsShowPoints() {
        return isShowPoints;
    }

    public void setIsShowPoints(int isShowPoints) {
        this.isShowPoints = isShowPoints;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPointsHistoryUrl() {
        return pointsHistoryUrl;
    }

    public void setPointsHistoryUrl(String pointsHistoryUrl) {
        this.pointsHistoryUrl = pointsHistoryUrl;
    }

    public String getFundHistoryUrl() {
        return fundHistoryUrl;
    }

    public void setFundHistoryUrl(String fundHistoryUrl) {
        this.fundHistoryUrl = fundHistoryUrl;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }
}
