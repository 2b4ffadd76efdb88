/*
 * Carries no state: writeToParcel writes nothing and the parcel constructor reads nothing. An
 * instance rebuilt by CREATOR is therefore just as empty as one made with the public constructor.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A special-price ticket of the flight home page. No caller reads a field of it.
 */
public class TFlightSpecialTicketEntity implements Parcelable {
    public TFlightSpecialTicketEntity() {
    }

    protected TFlightSpecialTicketEntity(Parcel in) {
    }

    /**
     * Writes nothing, which matches the parcel constructor reading nothing; a new field needs a
     * write here and a read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TFlightSpecialTicketEntity> CREATOR = new Creator<TFlightSpecialTicketEntity>() {
        @Override
        public TFlightSpecialTicketEntity createFromParcel(Parcel in) {
            return new TFlightSpecialTicketEntity(in);
        }

        @Override
        public TFlightSpecialTicketEntity[] newArray(int size) {
            return new TFlightSpecialTicketEntity[size];
        }
    };
}
