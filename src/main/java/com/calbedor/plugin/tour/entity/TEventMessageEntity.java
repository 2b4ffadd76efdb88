/*
 * Pairs an int event id with an optional payload of any type. Only eventId crosses a Parcel:
 * writeToParcel writes that int alone and the Parcel constructor reads it back. An instance
 * rebuilt from a parcel therefore has a null data field.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TEventMessageEntity implements Parcelable{

    public TEventMessageEntity() {
    }

    public TEventMessageEntity(int eventId) {
        this.eventId = eventId;
    }

    /**
     * The payload is stored by reference, so the caller and this message share the same object.
     */
    public TEventMessageEntity(int eventId,Object data) {
        this.eventId = eventId;
        this.data = data;
    }

    /**
     * Only eventId is restored here, so data keeps its default of null.
     */
    protected TEventMessageEntity(Parcel in) {
        eventId = in.readInt();
    }

    public static final Creator<TEventMessageEntity> CREATOR = new Creator<TEventMessageEntity>() {
        @Override
        public TEventMessageEntity createFromParcel(Parcel in) {
            return new TEventMessageEntity(in);
        }

        @Override
        public TEventMessageEntity[] newArray(int size) {
            return new TEventMessageEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventId);
    }

    private int eventId;

    /**
     * Kept only in memory and never written to a parcel.
     */
    private Object data;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
