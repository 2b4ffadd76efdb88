/*
 * Pairs one TUserEntity with one TLiveEntity and parcels them as two nested Parcelables, user
 * first. Each is written with writeParcelable, which stores the class name ahead of the data, and
 * read back with the class loader of the declared type.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TLiveListEntity implements Parcelable {
    private TUserEntity user;
    private TLiveEntity liveInfo;

    public TLiveListEntity() {
    }

    protected TLiveListEntity(Parcel in) {
        // Either field may be null; writeParcelable records that and readParcelable returns null,
        // so getters can return null after a round trip.
        user = in.readParcelable(TUserEntity.class.getClassLoader());
        liveInfo = in.readParcelable(TLiveEntity.class.getClassLoader());
    }

    public static final Creator<TLiveListEntity> CREATOR = new Creator<TLiveListEntity>() {
        @Override
        public TLiveListEntity createFromParcel(Parcel in) {
            return new TLiveListEntity(in);
        }

        @Override
        public TLiveListEntity[] newArray(int size) {
            return new TLiveListEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(user, flags);
        dest.writeParcelable(liveInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TUserEntity getUser() {
        return user;
    }

    public void setUser(TUserEntity user) {
        this.user = user;
    }

    public TLiveEntity getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(TLiveEntity liveInfo) {
        this.liveInfo = liveInfo;
    }
}
