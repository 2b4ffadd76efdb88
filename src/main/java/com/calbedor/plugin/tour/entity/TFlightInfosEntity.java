/*
 * Pairs two flight entries, go and back, in one Parcelable so both legs travel together. Each leg
 * is written with writeParcelable and read with readParcelable in the same go-then-back order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TFlightInfosEntity implements Parcelable{

    private TFlightInfoVoEntity go;

    private TFlightInfoVoEntity back;

    public TFlightInfosEntity() {}

    protected TFlightInfosEntity(Parcel in) {
        // readParcelable returns null where a null leg was written, so a pairing with no back
        // entry survives the round trip.
        go = in.readParcelable(TFlightInfoVoEntity.class.getClassLoader());
        back = in.readParcelable(TFlightInfoVoEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents, which lets readParcelable
        // find the matching CREATOR through the supplied class loader.
        dest.writeParcelable(go, flags);
        dest.writeParcelable(back, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TFlightInfosEntity> CREATOR = new Creator<TFlightInfosEntity>() {
        @Override
        public TFlightInfosEntity createFromParcel(Parcel in) {
            return new TFlightInfosEntity(in);
        }

        @Override
        public TFlightInfosEntity[] newArray(int size) {
            return new TFlightInfosEntity[size];
        }
    };

    public TFlightInfoVoEntity getGo() {
        return go;
    }

    public void setGo(TFlightInfoVoEntity go) {
        this.go = go;
    }

    public TFlightInfoVoEntity getBack() {
        return back;
    }

    public void setBack(TFlightInfoVoEntity back) {
        this.back = back;
    }
}
