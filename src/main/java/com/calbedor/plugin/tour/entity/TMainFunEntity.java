/*
 * Holds an entrance's code, name, picture and jump target, with getters only and no setters.
 * Values come from the Parcel constructor or stay at their null defaults. writeToParcel emits the
 * four strings in the same order the constructor reads them.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A function entrance (icon and link) of the discover and my-center pages.
 */
public class TMainFunEntity implements Parcelable {
    private String code;
    private String name;
    private String picUrl;
    private String jumpUrl;

    public TMainFunEntity() {
    }

    /**
     * Reads four strings in declaration order. A new field must be added at the same position here
     * and in writeToParcel.
     */
    protected TMainFunEntity(Parcel in) {
        code = in.readString();
        name = in.readString();
        picUrl = in.readString();
        jumpUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(picUrl);
        dest.writeString(jumpUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TMainFunEntity> CREATOR = new Creator<TMainFunEntity>() {
        @Override
        public TMainFunEntity createFromParcel(Parcel in) {
            return new TMainFunEntity(in);
        }

        @Override
        public TMainFunEntity[] newArray(int size) {
            return new TMainFunEntity[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
