/*
 * Carries a single integer, unfold, as a Parcelable; writeToParcel and the Parcel constructor move
 * just that one int, so the round trip is symmetric.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TAHEventParamsEnentity implements Parcelable {

    /**
     * Stays zero until setUnfold is called, and no range is enforced.
     */
    private int unfold;

    public TAHEventParamsEnentity() {
    }

    protected TAHEventParamsEnentity(Parcel in) {
        unfold = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(unfold);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TAHEventParamsEnentity> CREATOR = new Creator<TAHEventParamsEnentity>() {
        @Override
        public TAHEventParamsEnentity createFromParcel(Parcel in) {
            return new TAHEventParamsEnentity(in);
        }

        @Override
        public TAHEventParamsEnentity[] newArray(int size) {
            return new TAHEventParamsEnentity[size];
        }
    };

    public int getUnfold() {
        return unfold;
    }

    public void setUnfold(int unfold) {
        this.unfold = unfold;
    }
}
