/*
 * Order row whose order data has getters only. hasNext and offset are the only fields with
 * setters, so they are the only values that code outside this class changes.
 */
package com.calbedor.plugin.tour.entity;

/**
 * One order of the user's order list; hasNext and offset are the page's and are copied onto
 * every item.
 */
public class TOrderListEntity {
    private String orderId;
    /**
     * orderType, orderStatus and commentStatus are plain ints, and this class gives their codes no
     * meaning.
     */
    private int orderType;
    private int orderStatus;
    private String statusDesc;
    private int commentStatus;
    private String merchName;
    private String secondMerchName;
    private String orderDate;
    private String tripDate;
    /**
     * A string, so the amount is shown exactly as received and any arithmetic on it needs parsing
     * first.
     */
    private String payAmount;
    private String notes;
    private String orderdetailurl;
    private boolean hasNext;
    /**
     * If the setters are never called, offset stays 0 and hasNext stays false, which reads as a
     * first page with nothing after it.
     */
    private int offset;

    public String getOrderId() {
        return orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public String getMerchName() {
        return merchName;
    }

    public String getSecondMerchName() {
        return secondMerchName;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getTripDate() {
        return tripDate;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getNotes() {
        return notes;
    }

    public String getOrderdetailurl() {
        return orderdetailurl;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
