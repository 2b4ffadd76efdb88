/*
 * Gathers the sections of one guide home page: travel notes, a live section, theme items, an
 * evaluation section, a seasonal month detail and destinations. The single objects are parcelled
 * with writeParcelable, which records their class and allows null. The two lists use
 * writeTypedList, which needs each element type's CREATOR on read. The constructor must follow the
 * same order as the six writes.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TGuideHomeEntity implements Parcelable {

    private TravelNoteListEntity youji;//游记
    private TGuideHomeLiveEntity zhibo;//直播
    private ArrayList<ThemeItemEntity> zhuti;//主题
    private TGuideHomeOGCEntity pingce;//评测
    private TMonthDetailEntity dangji;//当季
    private ArrayList<TDestinationEntity> mudidi;//目的地


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The six writes run youji, zhibo, zhuti, pingce, dangji, mudidi; the constructor reads in
        // that same order, so a new field must go in at the same point in both.
        dest.writeParcelable(this.youji, flags);
        dest.writeParcelable(this.zhibo, flags);
        dest.writeTypedList(this.zhuti);
        dest.writeParcelable(this.pingce, flags);
        dest.writeParcelable(this.dangji, flags);
        dest.writeTypedList(this.mudidi);
    }

    protected TGuideHomeEntity(Parcel in) {
        this.youji = in.readParcelable(TravelNoteListEntity.class.getClassLoader());
        this.zhibo = in.readParcelable(TGuideHomeLiveEntity.class.getClassLoader());
        // The lists are rebuilt through their element class's CREATOR because writeTypedList
        // stores no class names. The single objects around them are resolved by the class loader
        // from the names that writeParcelable stored.
        this.zhuti = in.createTypedArrayList(ThemeItemEntity.CREATOR);
        this.pingce = in.readParcelable(TGuideHomeOGCEntity.class.getClassLoader());
        this.dangji = in.readParcelable(TMonthDetailEntity.class.getClassLoader());
        this.mudidi = in.createTypedArrayList(TDestinationEntity.CREATOR);
    }

    public static final Parcelable.Creator<TGuideHomeEntity> CREATOR = new Parcelable.Creator<TGuideHomeEntity>() {
        @Override
        public TGuideHomeEntity createFromParcel(Parcel source) {
            return new TGuideHomeEntity(source);
        }

        @Override
        public TGuideHomeEntity[] newArray(int size) {
            return new TGuideHomeEntity[size];
        }
    };

    public TGuideHomeLiveEntity getZhibo() {
        return zhibo;
    }

    public void setZhibo(TGuideHomeLiveEntity zhibo) {
        this.zhibo = zhibo;
    }

    public TravelNoteListEntity getYouji() {
        return youji;
    }

    public void setYouji(TravelNoteListEntity youji) {
        this.youji = youji;
    }

    public ArrayList<ThemeItemEntity> getZhuti() {
        return zhuti;
    }

    public void setZhuti(ArrayList<ThemeItemEntity> zhuti) {
        this.zhuti = zhuti;
    }

    public TMonthDetailEntity getDangji() {
        return dangji;
    }

    public void setDangji(TMonthDetailEntity dangji) {
        this.dangji = dangji;
    }

    public TGuideHomeOGCEntity getPingce() {
        return pingce;
    }

    public void setPingce(TGuideHomeOGCEntity pingce) {
        this.pingce = pingce;
    }

    public ArrayList<TDestinationEntity> getMudidi() {
        return mudidi;
    }

    public void setMudidi(ArrayList<TDestinationEntity> mudidi) {
        this.mudidi = mudidi;
    }
}
