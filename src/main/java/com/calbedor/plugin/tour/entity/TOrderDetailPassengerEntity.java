/*
 * Passenger record of an order detail, not Parcelable. Its only setter is setPosition, so the
 * number can be assigned afterwards while name, contact, document and sub-orders stay as received.
 */
package com.calbedor.plugin.tour.entity;

import java.util.List;

/**
 * A passenger of an order detail with the tickets booked for him (TGetOrderDetailServant);
 * position is his place in the list, counted from 1.
 */
public class TOrderDetailPassengerEntity {
    private int position;
    private String name;
    private String mobile;
    private String cardType;
    private String cardNo;
    /**
     * Null if never filled. The getter returns the list itself, so a caller that changes it
     * changes this passenger.
     */
    private List<TOrderDetailNumber> subOrderVos;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public List<TOrderDetailNumber> getSubOrderVos() {
        return subOrderVos;
    }
}
