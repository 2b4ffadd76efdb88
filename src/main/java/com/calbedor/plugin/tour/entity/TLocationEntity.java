/*
 * Mutable place record that moves between screens through a Parcel and is filled field by field
 * through its setters. writeToParcel and the protected constructor must keep the same layout: four
 * strings, two doubles, then addressJson. uid has a setter but no getter, so it leaves the object
 * only inside the parcel.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place found by the place search; addressJson is the whole server object, kept for
 * publishing.
 */
public class TLocationEntity implements Parcelable {
    private String uid;
    private String name;
    private String city;
    private String address;
    /**
     * lat and lon are doubles written with writeDouble, so no precision is lost crossing the
     * Parcel. Both are 0.0 until set.
     */
    private double lat;
    private double lon;
    private String addressJson;

    public TLocationEntity() {
    }

    /**
     * Mirrors writeToParcel step by step. Parcel has no field tags, so a field inserted in one
     * method but not the other shifts every read that follows it.
     */
    protected TLocationEntity(Parcel in) {
        uid = in.readString();
        name = in.readString();
        city = in.readString();
        address = in.readString();
        lat = in.readDouble();
        lon = in.readDouble();
        addressJson = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(city);
        dest.writeString(address);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(addressJson);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TLocationEntity> CREATOR = new Creator<TLocationEntity>() {
        @Override
        public TLocationEntity createFromParcel(Parcel in) {
            return new TLocationEntity(in);
        }

        @Override
        public TLocationEntity[] newArray(int size) {
            return new TLocationEntity[size];
        }
    };

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getAddressJson() {
        return addressJson;
    }

    public void setAddressJson(String addressJson) {
        this.addressJson = addressJson;
    }
}
