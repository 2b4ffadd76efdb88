/*
 * Holds two int fees, an int time and a timeText string for one entry in the tgqPointCharges list
 * of TFlightTGQInfoEntity. It parcels them as three ints, then a string.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TFlightTGQPointChargesEntity implements Parcelable {
    private int changeFee;
    private int returnFee;
    /**
     * Stored as a plain int with no unit applied here; nothing in this class relates it to
     * timeText.
     */
    private int time;
    private String timeText;

    /**
     * Reads changeFee, returnFee and time as ints and timeText as a string, in the same order
     * writeToParcel writes them. A null timeText comes back null.
     */
    protected TFlightTGQPointChargesEntity(Parcel in) {
        changeFee = in.readInt();
        returnFee = in.readInt();
        time = in.readInt();
        timeText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(changeFee);
        dest.writeInt(returnFee);
        dest.writeInt(time);
        dest.writeString(timeText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by TFlightTGQInfoEntity when it rebuilds its list with createTypedArrayList.
     */
    public static final Creator<TFlightTGQPointChargesEntity> CREATOR = new Creator<TFlightTGQPointChargesEntity>() {
        @Override
        public TFlightTGQPointChargesEntity createFromParcel(Parcel in) {
            return new TFlightTGQPointChargesEntity(in);
        }

        @Override
        public TFlightTGQPointChargesEntity[] newArray(int size) {
            return new TFlightTGQPointChargesEntity[size];
        }
    };

    public int getChangeFee() {
        return changeFee;
    }

    public void setChangeFee(int changeFee) {
        this.changeFee = changeFee;
    }

    public int getReturnFee() {
        return returnFee;
    }

    public void setReturnFee(int returnFee) {
        this.returnFee = returnFee;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }
}
