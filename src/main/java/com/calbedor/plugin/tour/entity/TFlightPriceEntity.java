/*
 * Holds a priced flight quote: cabin and calculation texts, several double amounts, two int
 * counters and a list of TFlightPriceDetailEntity rows. The public no-arg constructor lets callers
 * fill it through setters, which leaves unset strings and the list null and numbers zero.
 * Parcelling writes the scalars first and the list last with writeTypedList. The Parcel
 * constructor reads them back in the same order and rebuilds list elements through the detail
 * class's CREATOR.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TFlightPriceEntity implements Parcelable {
    private String cabin;
    private String calcMessage;
    private String calcResult;
    private double cashAmount;
    private double couponAmount;
    private double invoiceExpressFee;
    private int passengers;
    private int showType;
    private double totalPrice;
    private double wanlitongAmount;
    /**
     * May be null. writeTypedList marks a null list with a -1 count and createTypedArrayList
     * returns null for it, so null and empty lists each survive a round trip unchanged.
     */
    private ArrayList<TFlightPriceDetailEntity> detailList;

    public TFlightPriceEntity() {}

    /**
     * Read order must mirror writeToParcel field by field. Reading a double where an int was
     * written misaligns every later value, including the list count.
     */
    protected TFlightPriceEntity(Parcel in) {
        cabin = in.readString();
        calcMessage = in.readString();
        calcResult = in.readString();
        cashAmount = in.readDouble();
        couponAmount = in.readDouble();
        invoiceExpressFee = in.readDouble();
        passengers = in.readInt();
        showType = in.readInt();
        totalPrice = in.readDouble();
        wanlitongAmount = in.readDouble();
        detailList = in.createTypedArrayList(TFlightPriceDetailEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cabin);
        dest.writeString(calcMessage);
        dest.writeString(calcResult);
        dest.writeDouble(cashAmount);
        dest.writeDouble(couponAmount);
        dest.writeDouble(invoiceExpressFee);
        dest.writeInt(passengers);
        dest.writeInt(showType);
        dest.writeDouble(totalPrice);
        dest.writeDouble(wanlitongAmount);
        // Writes the count and then each element's own fields, without a class name. The reader
        // therefore has to know the element type, which is why the constructor passes
        // TFlightPriceDetailEntity.CREATOR.
        dest.writeTypedList(detailList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TFlightPriceEntity> CREATOR = new Creator<TFlightPriceEntity>() {
        @Override
        public TFlightPriceEntity createFromParcel(Parcel in) {
            return new TFlightPriceEntity(in);
        }

        @Override
        public TFlightPriceEntity[] newArray(int size) {
            return new TFlightPriceEntity[size];
        }
    };

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getCalcMessage() {
        return calcMessage;
    }

    public void setCalcMessage(String calcMessage) {
        this.calcMessage = calcMessage;
    }

    public String getCalcResult() {
        return calcResult;
    }

    public void setCalcResult(String calcResult) {
        this.calcResult = calcResult;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public double getInvoiceExpressFee() {
        return invoiceExpressFee;
    }

    public void setInvoiceExpressFee(double invoiceExpressFee) {
        this.invoiceExpressFee = invoiceExpressFee;
    }

    public int getPassengers() {
        return passengers;
    }

    public void setPassengers(int passengers) {
        this.passengers = passengers;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getWanlitongAmount() {
        return wanlitongAmount;
    }

    public void setWanlitongAmount(double wanlitongAmount) {
        this.wanlitongAmount = wanlitongAmount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * entity and in its next parcel.
     */
    public ArrayList<TFlightPriceDetailEntity> getDetailList() {
        return detailList;
    }

    public void setDetailList(ArrayList<TFlightPriceDetailEntity> detailList) {
        this.detailList = detailList;
    }
}
