/*
 * Holds a titled list of TFlightHomeInfoDetailEntity entries and parcels it. The list is written
 * and read first and the title second, and that order must stay the same in both methods.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TFlightHomeServerInfoEntity implements Parcelable{
    private ArrayList<TFlightHomeInfoDetailEntity> infos;       // 明细信息列表
    private String title;

    /**
     * This protected Parcel constructor is the only constructor, so instances outside the package
     * or a subclass come from CREATOR. A list that was null when written is read back as null, and
     * a null title also stays null.
     */
    protected TFlightHomeServerInfoEntity(Parcel in) {
        infos = in.createTypedArrayList(TFlightHomeInfoDetailEntity.CREATOR);
        title = in.readString();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(infos);
        dest.writeString(title);
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<TFlightHomeServerInfoEntity> CREATOR = new Creator<TFlightHomeServerInfoEntity>() {
        @Override
        public TFlightHomeServerInfoEntity createFromParcel(Parcel in) {
            return new TFlightHomeServerInfoEntity(in);
        }

        @Override
        public TFlightHomeServerInfoEntity[] newArray(int size) {
            return new TFlightHomeServerInfoEntity[size];
        }
    };

    public ArrayList<TFlightHomeInfoDetailEntity> getInfos() {
        return infos;
    }

    public void setInfos(ArrayList<TFlightHomeInfoDetailEntity> infos) {
        this.infos = infos;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
