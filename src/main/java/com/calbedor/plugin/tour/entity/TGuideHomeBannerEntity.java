/*
 * Holds a list of TWonderfulListBean banner items and passes it through a Parcel as a typed list.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TGuideHomeBannerEntity implements Parcelable {

    private ArrayList<TWonderfulListBean> bannerList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each element through its own writeToParcel and stores no class
        // names, so the read side has to supply TWonderfulListBean.CREATOR. A null list is written
        // as a negative count and comes back as null.
        dest.writeTypedList(this.bannerList);
    }

    public TGuideHomeBannerEntity() {
    }

    protected TGuideHomeBannerEntity(Parcel in) {
        this.bannerList = in.createTypedArrayList(TWonderfulListBean.CREATOR);
    }

    public static final Parcelable.Creator<TGuideHomeBannerEntity> CREATOR = new Parcelable.Creator<TGuideHomeBannerEntity>() {
        @Override
        public TGuideHomeBannerEntity createFromParcel(Parcel source) {
            return new TGuideHomeBannerEntity(source);
        }

        @Override
        public TGuideHomeBannerEntity[] newArray(int size) {
            return new TGuideHomeBannerEntity[size];
        }
    };

    public ArrayList<TWonderfulListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<TWonderfulListBean> bannerList) {
        this.bannerList = bannerList;
    }
}
