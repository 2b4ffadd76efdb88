/*
 * Wraps a ticket list so it can pass through a Parcel as one Parcelable. It can only be created
 * with a list or by unparcelling, because it has no no-argument constructor.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @className TPoiTicketListEntity
 */
public class TPoiTicketListEntity implements Parcelable {
    private ArrayList<TPoiTicketsEntity> ticketList;

    /**
     * Keeps the caller's list object itself, so later changes to that list show in this wrapper.
     */
    public TPoiTicketListEntity(ArrayList<TPoiTicketsEntity> list) {
        this.ticketList = list;
    }

    protected TPoiTicketListEntity(Parcel in) {
        // Reads the elements through TPoiTicketsEntity.CREATOR. A null list written earlier reads
        // back as null.
        ticketList = in.createTypedArrayList(TPoiTicketsEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Writes a length prefix and then each ticket, or a null marker when ticketList is null.
        dest.writeTypedList(ticketList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TPoiTicketListEntity> CREATOR = new Creator<TPoiTicketListEntity>() {
        @Override
        public TPoiTicketListEntity createFromParcel(Parcel in) {
            return new TPoiTicketListEntity(in);
        }

        @Override
        public TPoiTicketListEntity[] newArray(int size) {
            return new TPoiTicketListEntity[size];
        }
    };

    public ArrayList<TPoiTicketsEntity> getTicketList() {
        return ticketList;
    }

    public void setTicketList(ArrayList<TPoiTicketsEntity> ticketList) {
        this.ticketList = ticketList;
    }
}
