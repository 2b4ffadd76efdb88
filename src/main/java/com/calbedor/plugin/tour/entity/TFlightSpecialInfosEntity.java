/*
 * Pairs a title with a list of TFlightSpecialTicketEntity items, and parcels the list first, then
 * the title.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TFlightSpecialInfosEntity implements Parcelable {
    private ArrayList<TFlightSpecialTicketEntity> infos;
    private String title;

    protected TFlightSpecialInfosEntity(Parcel in) {
        // The list must be read before the title because it was written first. A null list was
        // written as a -1 count and comes back null.
        infos = in.createTypedArrayList(TFlightSpecialTicketEntity.CREATOR);
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(infos);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        // Zero because nothing parcelled here is a file descriptor.
        return 0;
    }

    public static final Creator<TFlightSpecialInfosEntity> CREATOR = new Creator<TFlightSpecialInfosEntity>() {
        @Override
        public TFlightSpecialInfosEntity createFromParcel(Parcel in) {
            return new TFlightSpecialInfosEntity(in);
        }

        @Override
        public TFlightSpecialInfosEntity[] newArray(int size) {
            return new TFlightSpecialInfosEntity[size];
        }
    };

    /**
     * Hands out the stored list itself, so changes by the caller are kept in this entity.
     */
    public ArrayList<TFlightSpecialTicketEntity> getInfos() {
        return infos;
    }

    public void setInfos(ArrayList<TFlightSpecialTicketEntity> infos) {
        this.infos = infos;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
