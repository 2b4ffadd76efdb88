/*
 * Describes where a short content was made: a code, a name, a city name and a numeric type, passed
 * along as a Parcel. The three strings are written before the int type, and the Parcel constructor
 * reads them back in that same order. There are no setters, so values come only from
 * deserialization or a Parcel.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The place a short content was made at; type 10 is a province, 11 a city, 50 a place.
 */
public class TShortAddressEntity implements Parcelable {
    private String code;
    private String name;
    private String city;
    private int type;

    public TShortAddressEntity() {
    }

    protected TShortAddressEntity(Parcel in) {
        code = in.readString();
        name = in.readString();
        city = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(city);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TShortAddressEntity> CREATOR = new Creator<TShortAddressEntity>() {
        @Override
        public TShortAddressEntity createFromParcel(Parcel in) {
            return new TShortAddressEntity(in);
        }

        @Override
        public TShortAddressEntity[] newArray(int size) {
            return new TShortAddressEntity[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public int getType() {
        // Callers compare this with 10, 11 or 50. The value is passed through as received, with no
        // check against that set.
        return type;
    }
}
