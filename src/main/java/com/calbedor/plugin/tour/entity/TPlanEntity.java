/*
 * Holds one custom travel plan: identity and state, the departure and destination places, dates
 * and party size, budget, requested services, contact details and the plan text with its pictures.
 * Instances are filled through the setters or rebuilt from a Parcel by CREATOR. writeToParcel and
 * the Parcel constructor must walk the fields in the same order, since Parcel stores values by
 * position, not by name. Nested places and images travel as Parcelables of their own types, so
 * those classes must also keep their own read and write in step.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 定制计划
 */

public class TPlanEntity implements Parcelable {

    //定制id
    private int id;
    //行程号
    private String planNum;
    //定制状态
    private int planState;
    //出发信息
    private TDestinationElementEntity departure;
    //目的地信息
    private ArrayList<TDestinationElementEntity> destination;
    //开始时间
    private String beginTime;
    //结束时间
    private String endTime;
    //天数
    private int days;
    //大人人数
    private int peopleNum;
    //小孩人数
    private int childrenNum;
    //人均预算
    private double perCapita;
    //行程服务信息
    private ArrayList<TDestinationElementEntity> planService;
    //姓名
    private String name;
    //联系手机
    private String phone;
    //微信号
    private String wechat;
    //联系邮箱
    private String email;
    //备注
    private String remarks;
    //创建成功时间
    private String createdStime;
    //行程详情
    private String planText;
    //行程内图片
    private ArrayList<TShortContentMediaEntity> planImgs;

    /**
     * Leaves every reference field null and every number zero until the setters run.
     */
    public TPlanEntity() {
    }

    protected TPlanEntity(Parcel in) {
        this.id = in.readInt();
        this.planNum = in.readString();
        this.planState = in.readInt();
        // readParcelable needs a class loader that can find TDestinationElementEntity; a departure
        // written as null comes back as null.
        this.departure = in.readParcelable(TDestinationElementEntity.class.getClassLoader());
        // createTypedArrayList returns null when the list was written as null, and otherwise a new
        // list whose entries are each rebuilt by the element CREATOR.
        this.destination = in.createTypedArrayList(TDestinationElementEntity.CREATOR);
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.days = in.readInt();
        this.peopleNum = in.readInt();
        this.childrenNum = in.readInt();
        // perCapita is a double, so it is read with readDouble; reading it as an int would
        // misalign every field after it.
        this.perCapita = in.readDouble();
        this.planService = in.createTypedArrayList(TDestinationElementEntity.CREATOR);
        this.name = in.readString();
        this.phone = in.readString();
        this.wechat = in.readString();
        this.email = in.readString();
        this.remarks = in.readString();
        this.createdStime = in.readString();
        this.planText = in.readString();
        // Images are the last value read, matching the last value written; a new field must be
        // added at the same position on both sides.
        this.planImgs = in.createTypedArrayList(TShortContentMediaEntity.CREATOR);
    }

    public static final Parcelable.Creator<TPlanEntity> CREATOR = new Parcelable.Creator<TPlanEntity>() {
        @Override
        public TPlanEntity createFromParcel(Parcel source) {
            return new TPlanEntity(source);
        }

        @Override
        public TPlanEntity[] newArray(int size) {
            return new TPlanEntity[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write below pairs one-to-one with a read in the Parcel constructor, in the same
        // order and of the same primitive kind.
        dest.writeInt(this.id);
        dest.writeString(this.planNum);
        dest.writeInt(this.planState);
        // flags is passed on so the nested object sees the same write context, such as a
        // return-value write.
        dest.writeParcelable(this.departure, flags);
        // writeTypedList writes the size and then each element's own writeToParcel, without class
        // names; a null list is written as a marker that reads back as null.
        dest.writeTypedList(this.destination);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.days);
        dest.writeInt(this.peopleNum);
        dest.writeInt(this.childrenNum);
        dest.writeDouble(this.perCapita);
        dest.writeTypedList(this.planService);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.wechat);
        dest.writeString(this.email);
        dest.writeString(this.remarks);
        dest.writeString(this.createdStime);
        dest.writeString(this.planText);
        dest.writeTypedList(this.planImgs);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlanNum() {
        return planNum;
    }

    public void setPlanNum(String planNum) {
        this.planNum = planNum;
    }

    public int getPlanState() {
        return planState;
    }

    public void setPlanState(int planState) {
        this.planState = planState;
    }

    public TDestinationElementEntity getDeparture() {
        return departure;
    }

    public void setDeparture(TDestinationElementEntity departure) {
        this.departure = departure;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this plan and
     * in the next parcel write.
     */
    public ArrayList<TDestinationElementEntity> getDestination() {
        return destination;
    }

    public void setDestination(ArrayList<TDestinationElementEntity> destination) {
        this.destination = destination;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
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

    public double getPerCapita() {
        return perCapita;
    }

    public void setPerCapita(double perCapita) {
        this.perCapita = perCapita;
    }

    public ArrayList<TDestinationElementEntity> getPlanService() {
        return planService;
    }

    public void setPlanService(ArrayList<TDestinationElementEntity> planService) {
        this.planService = planService;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getCreatedStime() {
        return createdStime;
    }

    public void setCreatedStime(String createdStime) {
        this.createdStime = createdStime;
    }

    public String getPlanText() {
        return planText;
    }

    public void setPlanText(String planText) {
        this.planText = planText;
    }

    /**
     * Like the other list getters, this hands out the live list rather than a copy.
     */
    public ArrayList<TShortContentMediaEntity> getPlanImgs() {
        return planImgs;
    }

    public void setPlanImgs(ArrayList<TShortContentMediaEntity> planImgs) {
        this.planImgs = planImgs;
    }
}
