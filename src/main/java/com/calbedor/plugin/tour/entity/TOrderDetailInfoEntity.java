/*
 * Holds the header data of one order and moves it across Android components as a Parcelable. The
 * data covers ids, a status code and its text, amount, source, created, paid and cancelled times,
 * the customer mobile, coupon and invoice express amounts, and a list of TFlightPriceDetailEntity
 * price lines. orderAmount is kept as a string while couponAmount and invoiceExpressFee are
 * doubles, and nothing here converts or checks them. The parcel order is fixed: fourteen strings
 * with the int status in fourth position, then the two doubles, then the price-detail list last.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TOrderDetailInfoEntity implements Parcelable{
    private String orderId;
    private String cfwOrderId;
    private String priceDetailId;
    /**
     * A numeric status code, parcelled as an int. orderStatusDesc beside it carries a text form
     * that is set on its own, and nothing keeps the two in agreement.
     */
    private int orderStatus;
    private String orderStatusDesc;
    private String orderAmount;
    private String reimburse;
    private String orderSource;
    /**
     * Each time is stored twice, as a raw value and as a Str form, both strings set independently
     * by callers.
     */
    private String createdStime;
    private String createdStimeStr;
    private String payTime;
    private String payTimeStr;
    private String cancelTime;
    private String cancelTimeStr;
    private String customerMobile;

    /**
     * Doubles are written bit for bit, so fractional amounts come back exactly as they were
     * written.
     */
    private double couponAmount;
    private double invoiceExpressFee;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCfwOrderId() {
        return cfwOrderId;
    }

    public void setCfwOrderId(String cfwOrderId) {
        this.cfwOrderId = cfwOrderId;
    }

    public String getPriceDetailId() {
        return priceDetailId;
    }

    public void setPriceDetailId(String priceDetailId) {
        this.priceDetailId = priceDetailId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getReimburse() {
        return reimburse;
    }

    public void setReimburse(String reimburse) {
        this.reimburse = reimburse;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getCreatedStime() {
        return createdStime;
    }

    public void setCreatedStime(String createdStime) {
        this.createdStime = createdStime;
    }

    public String getCreatedStimeStr() {
        return createdStimeStr;
    }

    public void setCreatedStimeStr(String createdStimeStr) {
        this.createdStimeStr = createdStimeStr;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayTimeStr() {
        return payTimeStr;
    }

    public void setPayTimeStr(String payTimeStr) {
        this.payTimeStr = payTimeStr;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getCancelTimeStr() {
        return cancelTimeStr;
    }

    public void setCancelTimeStr(String cancelTimeStr) {
        this.cancelTimeStr = cancelTimeStr;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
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

    /**
     * Returns the stored list itself, so changes a caller makes to it change this entity's data.
     */
    public ArrayList<TFlightPriceDetailEntity> getPriceDetailVos() {
        return priceDetailVos;
    }

    public void setPriceDetailVos(ArrayList<TFlightPriceDetailEntity> priceDetailVos) {
        this.priceDetailVos = priceDetailVos;
    }

    /**
     * Declared after its accessors but parcelled last, after the two doubles; it must keep that
     * position in both directions. A null list comes back as null.
     */
    private ArrayList<TFlightPriceDetailEntity> priceDetailVos;

    /**
     * Starts with null strings and list, a zero status and zero amounts.
     */
    public TOrderDetailInfoEntity(){
        super();
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order and with the same primitive
     * kinds. For example, reading a double where a string was written would misalign every later
     * field.
     */
    protected TOrderDetailInfoEntity(Parcel in) {
        orderId = in.readString();
        cfwOrderId = in.readString();
        priceDetailId = in.readString();
        orderStatus = in.readInt();
        orderStatusDesc = in.readString();
        orderAmount = in.readString();
        reimburse = in.readString();
        orderSource = in.readString();
        createdStime = in.readString();
        createdStimeStr = in.readString();
        payTime = in.readString();
        payTimeStr = in.readString();
        cancelTime = in.readString();
        cancelTimeStr = in.readString();
        customerMobile = in.readString();
        couponAmount = in.readDouble();
        invoiceExpressFee = in.readDouble();
        // Elements are rebuilt with TFlightPriceDetailEntity.CREATOR, which must mirror that
        // class's own writeToParcel.
        priceDetailVos = in.createTypedArrayList(TFlightPriceDetailEntity.CREATOR);
    }
    /**
     * The entry point that the platform and typed Parcel reads use to rebuild instances from the
     * stream.
     */
    public static final Creator<TOrderDetailInfoEntity> CREATOR = new Creator<TOrderDetailInfoEntity>() {
        @Override public TOrderDetailInfoEntity createFromParcel(Parcel in) {
            return new TOrderDetailInfoEntity(in);
        }

        @Override public TOrderDetailInfoEntity[] newArray(int size) {
            return new TOrderDetailInfoEntity[size];
        }
    };
    @Override public int describeContents() {
        return 0;
    }

    /**
     * Parameter i, the write flags, is not used; every field is written directly with a plain
     * value or list call.
     */
    @Override public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(orderId);
        parcel.writeString(cfwOrderId);
        parcel.writeString(priceDetailId);
        parcel.writeInt(orderStatus);
        parcel.writeString(orderStatusDesc);
        parcel.writeString(orderAmount);
        parcel.writeString(reimburse);
        parcel.writeString(orderSource);
        parcel.writeString(createdStime);
        parcel.writeString(createdStimeStr);
        parcel.writeString(payTime);
        parcel.writeString(payTimeStr);
        parcel.writeString(cancelTime);
        parcel.writeString(cancelTimeStr);
        parcel.writeString(customerMobile);
        parcel.writeDouble(couponAmount);
        parcel.writeDouble(invoiceExpressFee);
        // writeTypedList records the size, or -1 for a null list, and then each element.
        parcel.writeTypedList(priceDetailVos);
    }


}
