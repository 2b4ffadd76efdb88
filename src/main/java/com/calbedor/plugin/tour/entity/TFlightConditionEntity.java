/*
 * Groups four filter groups (cabin, carrier, plane type and time), each a TFilterTemListEntity,
 * and parcels them as nested Parcelables. Each group is written with writeParcelable and read back
 * with readParcelable in the same fixed order, so adding a group means adding it at the same
 * position in both methods.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TFlightConditionEntity implements Parcelable {
    private TFilterTemListEntity cabinTem;          // 舱位
    private TFilterTemListEntity carrierTem;        // 承运商
    private TFilterTemListEntity planeTypeTem;      // 机型
    private TFilterTemListEntity timeTem;           // 时间

    public TFlightConditionEntity() {

    }

    /**
     * Uses TFilterTemListEntity's class loader so the nested class can be resolved while reading.
     * A group that was null when written comes back null. The order must stay cabin, carrier,
     * plane type, time to match writeToParcel.
     */
    protected TFlightConditionEntity(Parcel in) {
        cabinTem = in.readParcelable(TFilterTemListEntity.class.getClassLoader());
        carrierTem = in.readParcelable(TFilterTemListEntity.class.getClassLoader());
        planeTypeTem = in.readParcelable(TFilterTemListEntity.class.getClassLoader());
        timeTem = in.readParcelable(TFilterTemListEntity.class.getClassLoader());
    }

    /**
     * Passing flags on gives each nested write the same write flags. writeParcelable also records
     * each object's class name, which readParcelable later uses to find the matching CREATOR.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(cabinTem, flags);
        dest.writeParcelable(carrierTem, flags);
        dest.writeParcelable(planeTypeTem, flags);
        dest.writeParcelable(timeTem, flags);
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<TFlightConditionEntity> CREATOR = new Creator<TFlightConditionEntity>() {
        @Override
        public TFlightConditionEntity createFromParcel(Parcel in) {
            return new TFlightConditionEntity(in);
        }

        @Override
        public TFlightConditionEntity[] newArray(int size) {
            return new TFlightConditionEntity[size];
        }
    };

    public TFilterTemListEntity getCabinTem() {
        return cabinTem;
    }

    public void setCabinTem(TFilterTemListEntity cabinTem) {
        this.cabinTem = cabinTem;
    }

    public TFilterTemListEntity getCarrierTem() {
        return carrierTem;
    }

    public void setCarrierTem(TFilterTemListEntity carrierTem) {
        this.carrierTem = carrierTem;
    }

    public TFilterTemListEntity getPlaneTypeTem() {
        return planeTypeTem;
    }

    public void setPlaneTypeTem(TFilterTemListEntity planeTypeTem) {
        this.planeTypeTem = planeTypeTem;
    }

    public TFilterTemListEntity getTimeTem() {
        return timeTem;
    }

    public void setTimeTem(TFilterTemListEntity timeTem) {
        this.timeTem = timeTem;
    }
}
