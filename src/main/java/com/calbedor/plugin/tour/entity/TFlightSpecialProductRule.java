/*
 * Holds three text fields, ageScope, cardType and passengerNum, and moves them across Parcels as
 * three strings in that order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TFlightSpecialProductRule implements Parcelable {
    private String ageScope;
    private String cardType;
    /**
     * Kept as a string; nothing here parses it as a number, so any text, including null, passes
     * through unchanged.
     */
    private String passengerNum;

    protected TFlightSpecialProductRule(Parcel in) {
        // writeString and readString carry null as a marker, so a null field comes back null
        // rather than as an empty string. The three reads must keep the write order.
        ageScope = in.readString();
        cardType = in.readString();
        passengerNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ageScope);
        dest.writeString(cardType);
        dest.writeString(passengerNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TFlightSpecialProductRule> CREATOR = new Creator<TFlightSpecialProductRule>() {
        @Override
        public TFlightSpecialProductRule createFromParcel(Parcel in) {
            return new TFlightSpecialProductRule(in);
        }

        @Override
        public TFlightSpecialProductRule[] newArray(int size) {
            return new TFlightSpecialProductRule[size];
        }
    };

    public String getAgeScope() {
        return ageScope;
    }

    public void setAgeScope(String ageScope) {
        this.ageScope = ageScope;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getPassengerNum() {
        return passengerNum;
    }

    public void setPassengerNum(String passengerNum) {
        this.passengerNum = passengerNum;
    }
}
