/*
 * Holds one requestable service as a code, a display name and a selection flag, and can pass
 * between Android components as a Parcel. writeToParcel and the Parcel constructor handle the
 * fields in the same order (code, then serviceName, then selected), because a Parcel is read back
 * strictly in the order it was written. Only the selection flag is likely to change once the list
 * is shown, and setSelected updates it in place.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service that can be asked for with a custom trip.
 */
public class TPlanServiceEntity implements Parcelable {
    private String code;
    private String serviceName;
    private boolean selected;

    public TPlanServiceEntity() {
    }

    protected TPlanServiceEntity(Parcel in) {
        code = in.readString();
        serviceName = in.readString();
        // The flag travels as a single byte. writeToParcel writes only 1 or 0, and any nonzero
        // byte reads back as true, so a round trip keeps the value.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(serviceName);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TPlanServiceEntity> CREATOR = new Creator<TPlanServiceEntity>() {
        @Override
        public TPlanServiceEntity createFromParcel(Parcel in) {
            return new TPlanServiceEntity(in);
        }

        @Override
        public TPlanServiceEntity[] newArray(int size) {
            return new TPlanServiceEntity[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
