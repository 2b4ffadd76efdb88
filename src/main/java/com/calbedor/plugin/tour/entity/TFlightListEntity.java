/*
 * Carries a set of flight results: a list of flight entries, a separate entry in lpriceInfo, two
 * TFlightConditionEntity values for go and back, and an int total. The Parcel constructor and
 * writeToParcel walk these five values in the same order. This lets the whole result, including
 * each entry's nested lists, pass between Android components.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TFlightListEntity implements Parcelable{

    private TFlightConditionEntity backCondition;

    /**
     * Parceled as a typed list through TFlightInfoVoEntity.CREATOR, so each element is written
     * without its class name.
     */
    private ArrayList<TFlightInfoVoEntity> flightInfoVo;

    private TFlightConditionEntity goCondition;

    /**
     * Held apart from flightInfoVo; nothing here checks whether it is also one of the list's
     * elements.
     */
    private TFlightInfoVoEntity lpriceInfo;
    /**
     * Stored exactly as given; nothing here ties it to the size of flightInfoVo.
     */
    private int total;

    public TFlightListEntity() {}

    /**
     * Reads backCondition first and goCondition third, mirroring writeToParcel. Only the read and
     * write order matters here, not the order in which the fields are declared.
     */
    protected TFlightListEntity(Parcel in) {
        backCondition = in.readParcelable(TFlightConditionEntity.class.getClassLoader());
        flightInfoVo = in.createTypedArrayList(TFlightInfoVoEntity.CREATOR);
        goCondition = in.readParcelable(TFlightConditionEntity.class.getClassLoader());
        lpriceInfo = in.readParcelable(TFlightInfoVoEntity.class.getClassLoader());
        total = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(backCondition, flags);
        dest.writeTypedList(flightInfoVo);
        dest.writeParcelable(goCondition, flags);
        dest.writeParcelable(lpriceInfo, flags);
        dest.writeInt(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TFlightListEntity> CREATOR = new Creator<TFlightListEntity>() {
        @Override
        public TFlightListEntity createFromParcel(Parcel in) {
            return new TFlightListEntity(in);
        }

        @Override
        public TFlightListEntity[] newArray(int size) {
            return new TFlightListEntity[size];
        }
    };

    public TFlightConditionEntity getBackCondition() {
        return backCondition;
    }

    public void setBackCondition(TFlightConditionEntity backCondition) {
        this.backCondition = backCondition;
    }

    public ArrayList<TFlightInfoVoEntity> getFlightInfoVo() {
        return flightInfoVo;
    }

    public void setFlightInfoVo(ArrayList<TFlightInfoVoEntity> flightInfoVo) {
        this.flightInfoVo = flightInfoVo;
    }

    public TFlightConditionEntity getGoCondition() {
        return goCondition;
    }

    public void setGoCondition(TFlightConditionEntity goCondition) {
        this.goCondition = goCondition;
    }

    public TFlightInfoVoEntity getLpriceInfo() {
        return lpriceInfo;
    }

    public void setLpriceInfo(TFlightInfoVoEntity lpriceInfo) {
        this.lpriceInfo = lpriceInfo;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
