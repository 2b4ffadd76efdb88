/*
 * Holds one address: receiver and mobile, the province, city and district each as a code and a
 * name, plus detail, zip code and a full address string. It travels between screens as a
 * Parcelable, and writeToParcel and the Parcel constructor keep one field order. The codes have
 * setters only and the names have both.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A postal address of the user (address book, invoice delivery). Sent to the server as JSON by
 * TSaveAddressServant, so the field names are the JSON keys.
 */
public class TCommonAddressEntity implements Parcelable {
    /**
     * id has no setter, so within this class only the parcel constructor changes it, and a newly
     * built address keeps 0.
     */
    private int id;
    private int userId;
    private String receiver;
    private String mobile;
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;
    private String detail;
    private String zipCode;
    /**
     * address is separate from detail and the region names; nothing in this class builds one from
     * the others, so callers set it themselves.
     */
    private String address;

    public TCommonAddressEntity() {
    }

    /**
     * Reads 2 ints, then 11 strings, in write order; swapping two string lines on one side would
     * put, say, mobile into receiver without any error.
     */
    protected TCommonAddressEntity(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        receiver = in.readString();
        mobile = in.readString();
        provinceCode = in.readString();
        provinceName = in.readString();
        cityCode = in.readString();
        cityName = in.readString();
        districtCode = in.readString();
        districtName = in.readString();
        detail = in.readString();
        zipCode = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeString(receiver);
        dest.writeString(mobile);
        dest.writeString(provinceCode);
        dest.writeString(provinceName);
        dest.writeString(cityCode);
        dest.writeString(cityName);
        dest.writeString(districtCode);
        dest.writeString(districtName);
        dest.writeString(detail);
        dest.writeString(zipCode);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<TCommonAddressEntity> CREATOR = new Creator<TCommonAddressEntity>() {
        @Override
        public TCommonAddressEntity createFromParcel(Parcel in) {
            return new TCommonAddressEntity(in);
        }

        @Override
        public TCommonAddressEntity[] newArray(int size) {
            return new TCommonAddressEntity[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
