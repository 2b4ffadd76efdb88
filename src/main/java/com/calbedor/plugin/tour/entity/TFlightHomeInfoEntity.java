/*
 * Bundles the data for the flight home screen (a bottom section, a list of banner entries, a
 * notice and a detail section) and parcels it. The nested objects go through writeParcelable and
 * readParcelable, and the banner list goes through writeTypedList and createTypedArrayList, with
 * reads matching the write order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TFlightHomeInfoEntity implements Parcelable{
    private TFlightSpecialInfosEntity specialInfos;     // 底部
    private ArrayList<TFlightBannerEntity> focusInfos;      // 轮播图
    private TNoticeEntity notice;       // 公告
    private TFlightHomeServerInfoEntity serverInfo; // 明细信息

    /**
     * This protected Parcel constructor is the only constructor, so code outside this package or a
     * subclass gets instances from CREATOR. The banner list is read last even though it is
     * declared second, to match writeToParcel. Each nested read uses that type's own class loader.
     */
    protected TFlightHomeInfoEntity(Parcel in) {
        specialInfos = in.readParcelable(TFlightSpecialInfosEntity.class.getClassLoader());
        notice = in.readParcelable(TNoticeEntity.class.getClassLoader());
        serverInfo = in.readParcelable(TFlightHomeServerInfoEntity.class.getClassLoader());
        focusInfos = in.createTypedArrayList(TFlightBannerEntity.CREATOR);
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(specialInfos, flags);
        dest.writeParcelable(notice, flags);
        dest.writeParcelable(serverInfo, flags);
        // A null banner list is written as -1 and read back as null rather than empty.
        dest.writeTypedList(focusInfos);
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<TFlightHomeInfoEntity> CREATOR = new Creator<TFlightHomeInfoEntity>() {
        @Override
        public TFlightHomeInfoEntity createFromParcel(Parcel in) {
            return new TFlightHomeInfoEntity(in);
        }

        @Override
        public TFlightHomeInfoEntity[] newArray(int size) {
            return new TFlightHomeInfoEntity[size];
        }
    };

    public TFlightSpecialInfosEntity getSpecialInfos() {
        return specialInfos;
    }

    public void setSpecialInfos(TFlightSpecialInfosEntity specialInfos) {
        this.specialInfos = specialInfos;
    }

    /**
     * Returns the stored list itself, so edits made through it change this entity.
     */
    public ArrayList<TFlightBannerEntity> getFocusInfos() {
        return focusInfos;
    }

    public void setFocusInfos(ArrayList<TFlightBannerEntity> focusInfos) {
        this.focusInfos = focusInfos;
    }

    public TNoticeEntity getNotice() {
        return notice;
    }

    public void setNotice(TNoticeEntity notice) {
        this.notice = notice;
    }

    public TFlightHomeServerInfoEntity getServerInfo() {
        return serverInfo;
    }

    public void setServerInfo(TFlightHomeServerInfoEntity serverInfo) {
        this.serverInfo = serverInfo;
    }
}
