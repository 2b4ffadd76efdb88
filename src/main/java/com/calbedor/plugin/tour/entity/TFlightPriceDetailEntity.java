/*
 * Carries one row of an itemised flight price as seven int fields and moves it across Android
 * Parcels. writeToParcel and the Parcel constructor must keep the same field order, because a
 * Parcel holds bare values with no names. The only constructor is protected, so code outside this
 * package and its subclasses gets instances only through CREATOR. TFlightPriceEntity uses that
 * CREATOR to rebuild its detail list.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TFlightPriceDetailEntity implements Parcelable {
    private int barePrice;
    private int constructionFee;
    private int fuelTax;
    private int insuranceAmount;
    private int passengerType;
    private int passengers;
    /**
     * Stored as given; no code in this class checks it against the other amounts.
     */
    private int totalAmount;

    /**
     * Reads the seven ints in exactly the order writeToParcel writes them. Swapping two reads, say
     * fuelTax and constructionFee, silently exchanges their values rather than failing.
     */
    protected TFlightPriceDetailEntity(Parcel in) {
        barePrice = in.readInt();
        constructionFee = in.readInt();
        fuelTax = in.readInt();
        insuranceAmount = in.readInt();
        passengerType = in.readInt();
        passengers = in.readInt();
        totalAmount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(barePrice);
        dest.writeInt(constructionFee);
        dest.writeInt(fuelTax);
        dest.writeInt(insuranceAmount);
        dest.writeInt(passengerType);
        dest.writeInt(passengers);
        dest.writeInt(totalAmount);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android needs this to rebuild instances from a Parcel, one at a time or as arrays.
     */
    public static final Creator<TFlightPriceDetailEntity> CREATOR = new Creator<TFlightPriceDetailEntity>() {
        @Override
        public TFlightPriceDetailEntity createFromParcel(Parcel in) {
            return new TFlightPriceDetailEntity(in);
        }

        @Override
        public TFlightPriceDetailEntity[] newArray(int size) {
            return new TFlightPriceDetailEntity[size];
        }
    };

    public int getBarePrice() {
        return barePrice;
    }

    public void setBarePrice(int barePrice) {
        this.barePrice = barePrice;
    }

    public int getConstructionFee() {
        return constructionFee;
    }

    public void setConstructionFee(int constructionFee) {
        this.constructionFee = constructionFee;
    }

    public int getFuelTax() {
        return fuelTax;
    }

    public void setFuelTax(int fuelTax) {
        this.fuelTax = fuelTax;
    }

    public int getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(int insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public int getPassengerType() {
        return passengerType;
    }

    public void setPassengerType(int passengerType) {
        this.passengerType = passengerType;
    }

    public int getPassengers() {
        return passengers;
    }

    public void setPassengers(int passengers) {
        this.passengers = passengers;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }
}
