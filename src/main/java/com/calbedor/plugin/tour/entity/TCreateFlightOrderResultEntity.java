/*
 * Carries the identifiers and unpaid amount returned for a created flight order through a Parcel.
 * writeToParcel writes the three order-number strings and then the int amount, and the Parcel
 * constructor reads them in the same order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TCreateFlightOrderResultEntity implements Parcelable {
    private String qunarOrderNo;
    private String orderId;
    private String cheOrderId;
    /**
     * Stored as an int, so the amount has no fractional part. It is parcelled last.
     */
    private int noPayAmount;

    /**
     * This is the only constructor, and it needs a Parcel. No no-argument constructor is declared,
     * so outside the package and subclasses an instance comes from CREATOR.
     */
    protected TCreateFlightOrderResultEntity(Parcel in) {
        qunarOrderNo = in.readString();
        orderId = in.readString();
        cheOrderId = in.readString();
        noPayAmount = in.readInt();
    }

    public static final Creator<TCreateFlightOrderResultEntity> CREATOR = new Creator<TCreateFlightOrderResultEntity>() {
        @Override
        public TCreateFlightOrderResultEntity createFromParcel(Parcel in) {
            return new TCreateFlightOrderResultEntity(in);
        }

        @Override
        public TCreateFlightOrderResultEntity[] newArray(int size) {
            return new TCreateFlightOrderResultEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must stay qunarOrderNo, orderId, cheOrderId, noPayAmount to match the reads in the
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qunarOrderNo);
        dest.writeString(orderId);
        dest.writeString(cheOrderId);
        dest.writeInt(noPayAmount);
    }

    public String getQunarOrderNo() {
        return qunarOrderNo;
    }

    public void setQunarOrderNo(String qunarOrderNo) {
        this.qunarOrderNo = qunarOrderNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCheOrderId() {
        return cheOrderId;
    }

    public void setCheOrderId(String cheOrderId) {
        this.cheOrderId = cheOrderId;
    }

    public int getNoPayAmount() {
        return noPayAmount;
    }

    public void setNoPayAmount(int noPayAmount) {
        this.noPayAmount = noPayAmount;
    }
}
