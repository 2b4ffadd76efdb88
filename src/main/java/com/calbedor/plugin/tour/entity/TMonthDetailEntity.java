/*
 * Bundles a month number, a list of per-month entries and share information into one Parcelable
 * value. Parcelling writes an int, then a typed list, then a nested parcelable, and the Parcel
 * constructor reads them back in that same order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TMonthDetailEntity implements Parcelable {
    private int currentMonth;
    private List<TMonthDetailSingleEntity> monthList;

    private TShareInfoEntity shareInfo;

    /**
     * This protected constructor is the only one, so code outside the package or its subclasses
     * gets instances through CREATOR. writeTypedList writes a null monthList as a -1 length, and
     * createTypedArrayList returns null for it.
     */
    protected TMonthDetailEntity(Parcel in) {
        currentMonth = in.readInt();
        monthList = in.createTypedArrayList(TMonthDetailSingleEntity.CREATOR);
        shareInfo = in.readParcelable(TShareInfoEntity.class.getClassLoader());
    }

    public static final Creator<TMonthDetailEntity> CREATOR = new Creator<TMonthDetailEntity>() {
        @Override
        public TMonthDetailEntity createFromParcel(Parcel in) {
            return new TMonthDetailEntity(in);
        }

        @Override
        public TMonthDetailEntity[] newArray(int size) {
            return new TMonthDetailEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(currentMonth);
        parcel.writeTypedList(monthList);
        // The flags are passed through to the nested share info. A null shareInfo is written as
        // null, and readParcelable returns null for it.
        parcel.writeParcelable(shareInfo,i);
    }

    public int getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(int currentMonth) {
        this.currentMonth = currentMonth;
    }

    public List<TMonthDetailSingleEntity> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<TMonthDetailSingleEntity> monthList) {
        this.monthList = monthList;
    }

    public TShareInfoEntity getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(TShareInfoEntity shareInfo) {
        this.shareInfo = shareInfo;
    }
}
