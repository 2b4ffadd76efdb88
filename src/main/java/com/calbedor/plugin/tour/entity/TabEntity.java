/*
 * A tab's tag code plus an active flag kept as an int, passed as a Parcel with the code first and
 * the int second. The code can only be read and the flag can only be set. The one change a caller
 * can make is therefore setActive, where 1 marks the tab shown.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag tab of a destination page; active 1 marks the tab shown.
 */
public class TabEntity implements Parcelable {
    private String tagCode;
    private int active;

    public TabEntity() {
    }

    protected TabEntity(Parcel in) {
        tagCode = in.readString();
        active = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagCode);
        dest.writeInt(active);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TabEntity> CREATOR = new Creator<TabEntity>() {
        @Override
        public TabEntity createFromParcel(Parcel in) {
            return new TabEntity(in);
        }

        @Override
        public TabEntity[] newArray(int size) {
            return new TabEntity[size];
        }
    };

    public String getTagCode() {
        return tagCode;
    }

    public void setActive(int active) {
        this.active = active;
    }
}
