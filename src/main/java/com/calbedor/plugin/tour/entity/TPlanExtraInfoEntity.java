/*
 * Holds the fields of a quick custom-plan request: services, party size, budget, contact details,
 * free text with images, dates, trip length and departure place. It is moved through Parcel with
 * the constructor reading values in exactly the order writeToParcel writes them. Unlike the full
 * plan entity, the departure here is a plain string, trip days are a string and the per-person
 * budget is an int, so the two types keep separate layouts.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 快捷定制
 */

public class TPlanExtraInfoEntity implements Parcelable {

    /**
     * Plan id; zero after the no-argument constructor until it is set.
     */
    private int planId;
    //服务
    private ArrayList<TPlanServiceEntity> planService;
    //成人人数
    private int peopleNum;
    //儿童人数
    private int childrenNum;
    //人均预算
    private int perCapita;
    //姓名
    private String name;
    //微信
    private String wechat;
    //邮箱
    private String email;
    //备注
    private String remarks;
    //计划描述
    private String planText;
    //图片
    private ArrayList<TImageEntity> planImgs;
    //开始时间
    private String beginTime;
    //行程天数
    private String days;
    //出发地
    private String departure;
    //结束时间
    private String endTime;
    //笔记开始自销日期
    private String startDate;

    public TPlanExtraInfoEntity() {
    }

    protected TPlanExtraInfoEntity(Parcel in) {
        this.planId = in.readInt();
        // Services are rebuilt with TPlanServiceEntity's CREATOR; a list written as null comes
        // back null rather than empty.
        this.planService = in.createTypedArrayList(TPlanServiceEntity.CREATOR);
        this.peopleNum = in.readInt();
        this.childrenNum = in.readInt();
        // The budget is stored and parceled as an int, so writeInt and readInt must stay paired
        // for it.
        this.perCapita = in.readInt();
        this.name = in.readString();
        this.wechat = in.readString();
        this.email = in.readString();
        this.remarks = in.readString();
        this.planText = in.readString();
        // Images use TImageEntity's CREATOR, the same element type that writeTypedList wrote at
        // the matching position.
        this.planImgs = in.createTypedArrayList(TImageEntity.CREATOR);
        this.beginTime = in.readString();
        // days is a string, read with readString in the same slot that writeToParcel fills with
        // writeString.
        this.days = in.readString();
        this.departure = in.readString();
        this.endTime = in.readString();
        // startDate is the last value read and written; any new field has to be appended at the
        // same point on both sides.
        this.startDate = in.readString();
    }

    public static final Creator<TPlanExtraInfoEntity> CREATOR = new Creator<TPlanExtraInfoEntity>() {
        @Override
        public TPlanExtraInfoEntity createFromParcel(Parcel source) {
            return new TPlanExtraInfoEntity(source);
        }

        @Override
        public TPlanExtraInfoEntity[] newArray(int size) {
            return new TPlanExtraInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with the Parcel constructor: int, list, three ints, five
        // strings, list, five strings.
        dest.writeInt(this.planId);
        dest.writeTypedList(this.planService);
        dest.writeInt(this.peopleNum);
        dest.writeInt(this.childrenNum);
        dest.writeInt(this.perCapita);
        dest.writeString(this.name);
        dest.writeString(this.wechat);
        dest.writeString(this.email);
        dest.writeString(this.remarks);
        dest.writeString(this.planText);
        dest.writeTypedList(this.planImgs);
        dest.writeString(this.beginTime);
        dest.writeString(this.days);
        dest.writeString(this.departure);
        dest.writeString(this.endTime);
        dest.writeString(this.startDate);
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    /**
     * Returns the stored list, not a copy; edits by the caller change what the next writeToParcel
     * sends.
     */
    public ArrayList<TPlanServiceEntity> getPlanService() {
        return planService;
    }

    public void setPlanService(ArrayList<TPlanServiceEntity> planService) {
        this.planService = planService;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public int getChildrenNum() {
        return childrenNum;
    }

    public void setChildrenNum(int childrenNum) {
        this.childrenNum = childrenNum;
    }

    public int getPerCapita() {
        return perCapita;
    }

    public void setPerCapita(int perCapita) {
        this.perCapita = perCapita;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPlanText() {
        return planText;
    }

    public void setPlanText(String planText) {
        this.planText = planText;
    }

    public ArrayList<TImageEntity> getPlanImgs() {
        return planImgs;
    }

    public void setPlanImgs(ArrayList<TImageEntity> planImgs) {
        this.planImgs = planImgs;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Returns the trip length as the string it was set or parceled with; no number parsing happens
     * here.
     */
    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
