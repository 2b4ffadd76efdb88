/*
 * Describes one sub-order line and lets it cross Android component boundaries as a Parcelable. The
 * line has a ticket number, a numeric sub-order status and its text, departure and arrival city
 * names, and a flight type code. writeToParcel and the Parcel constructor, used by CREATOR, handle
 * the six fields in declaration order as string, int, string, string, string, int, and both must
 * keep that order. Values are stored as given, with no checks.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TOrderDetailNumber implements Parcelable{
    private String ticketNum;
    /**
     * The meanings of the codes are not defined here. subOrderStatusDesc is kept separately and is
     * not derived from this value.
     */
    private int subOrderStatus;
    private String subOrderStatusDesc;
    private String deptCityName;
    private String arriCityName;
    private int flightType;

    public TOrderDetailNumber(){
        super();
    }

    public String getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }

    public int getSubOrderStatus() {
        return subOrderStatus;
    }

    public void setSubOrderStatus(int subOrderStatus) {
        this.subOrderStatus = subOrderStatus;
    }

    public String getSubOrderStatusDesc() {
        return subOrderStatusDesc;
    }

    public void setSubOrderStatusDesc(String subOrderStatusDesc) {
        this.subOrderStatusDesc = subOrderStatusDesc;
    }

    public String getDeptCityName() {
        return deptCityName;
    }

    public void setDeptCityName(String deptCityName) {
        this.deptCityName = deptCityName;
    }

    public String getArriCityName() {
        return arriCityName;
    }

    public void setArriCityName(String arriCityName) {
        this.arriCityName = arriCityName;
    }

    public int getFlightType() {
        return flightType;
    }

    public void setFlightType(int flightType) {
        this.flightType = flightType;
    }


    /**
     * The reads mirror writeToParcel one for one. A string that was null when written comes back
     * as null, so readers should expect null for any field the sender left unset.
     */
    protected TOrderDetailNumber(Parcel in) {
        ticketNum = in.readString();
        subOrderStatus = in.readInt();
        subOrderStatusDesc = in.readString();
        deptCityName = in.readString();
        arriCityName = in.readString();
        flightType = in.readInt();
    }

    public static final Creator<TOrderDetailNumber> CREATOR = new Creator<TOrderDetailNumber>() {
        @Override
        public TOrderDetailNumber createFromParcel(Parcel in) {
            return new TOrderDetailNumber(in);
        }

        @Override
        public TOrderDetailNumber[] newArray(int size) {
            return new TOrderDetailNumber[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ticketNum);
        dest.writeInt(subOrderStatus);
        dest.writeString(subOrderStatusDesc);
        dest.writeString(deptCityName);
        dest.writeString(arriCityName);
        dest.writeInt(flightType);
    }
}
