/*
 * Wraps a single button name and carries it through a Parcel as one string, which may be null.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TGuideBtnEntity implements Parcelable {

    /**
     * This field has package access rather than private, so classes in the same package can read
     * or change it without going through the accessors.
     */
    String btnName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.btnName);
    }

    public TGuideBtnEntity() {
    }

    protected TGuideBtnEntity(Parcel in) {
        this.btnName = in.readString();
    }

    public static final Parcelable.Creator<TGuideBtnEntity> CREATOR = new Parcelable.Creator<TGuideBtnEntity>() {
        @Override
        public TGuideBtnEntity createFromParcel(Parcel source) {
            return new TGuideBtnEntity(source);
        }

        @Override
        public TGuideBtnEntity[] newArray(int size) {
            return new TGuideBtnEntity[size];
        }
    };

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }
}
