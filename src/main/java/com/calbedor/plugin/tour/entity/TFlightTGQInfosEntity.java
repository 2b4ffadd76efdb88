/*
 * Groups two TFlightTGQInfoEntity objects, go and back, and parcels them one after the other.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TFlightTGQInfosEntity implements Parcelable {
    private TFlightTGQInfoEntity go;
    private TFlightTGQInfoEntity back;

    protected TFlightTGQInfosEntity(Parcel in) {
        // readParcelable reads the class name that writeParcelable stored, resolves it with this
        // loader, then calls that class's CREATOR. A null written for either field comes back
        // null.
        go = in.readParcelable(TFlightTGQInfoEntity.class.getClassLoader());
        back = in.readParcelable(TFlightTGQInfoEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // go must be written before back, because the constructor reads them in that order.
        dest.writeParcelable(go, flags);
        dest.writeParcelable(back, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TFlightTGQInfosEntity> CREATOR = new Creator<TFlightTGQInfosEntity>() {
        @Override
        public TFlightTGQInfosEntity createFromParcel(Parcel in) {
            return new TFlightTGQInfosEntity(in);
        }

        @Override
        public TFlightTGQInfosEntity[] newArray(int size) {
            return new TFlightTGQInfosEntity[size];
        }
    };

    public TFlightTGQInfoEntity getGo() {
        return go;
    }

    public void setGo(TFlightTGQInfoEntity go) {
        this.go = go;
    }

    public TFlightTGQInfoEntity getBack() {
        return back;
    }

    public void setBack(TFlightTGQInfoEntity back) {
        this.back = back;
    }
}
