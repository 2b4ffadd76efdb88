/*
 * Carries a destination city's name, pinyin, country code and name, province, an int flag and a
 * letter, and copies them through an Android Parcel. The protected Parcel constructor, reached via
 * CREATOR, reads six strings and one int in exactly the sequence writeToParcel writes them, so
 * reordering either side shifts every later field.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketDestinationEntity implements Parcelable {


    /**
     * Must stay public, static, final and named CREATOR, because Android looks it up by that name
     * to rebuild instances.
     */
    public static final Creator<TicketDestinationEntity> CREATOR = new Creator<TicketDestinationEntity>() {
        @Override
        public TicketDestinationEntity createFromParcel(Parcel in) {
            return new TicketDestinationEntity(in);
        }

        @Override
        public TicketDestinationEntity[] newArray(int size) {
            return new TicketDestinationEntity[size];
        }
    };

    private String cityName;
    private String cityPinyin;
    private String countryCode;
    private String countryName;
    private int isNational;
    private String provinceName;
    private String letter;

    /**
     * Leaves every string null and isNational at 0 until the setters run.
     */
    public TicketDestinationEntity() {
    }

    protected TicketDestinationEntity(Parcel in) {
        cityName = in.readString();
        cityPinyin = in.readString();
        countryCode = in.readString();
        countryName = in.readString();
        // isNational is the fifth value and sits as an int between strings; its read type must
        // match writeInt, or the strings after it would be read from the wrong bytes.
        isNational = in.readInt();
        provinceName = in.readString();
        letter = in.readString();
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getIsNational() {
        return isNational;
    }

    public void setIsNational(int isNational) {
        this.isNational = isNational;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here and are read back as null by the constructor.
        dest.writeString(cityName);
        dest.writeString(cityPinyin);
        dest.writeString(countryCode);
        dest.writeString(countryName);
        dest.writeInt(isNational);
        dest.writeString(provinceName);
        dest.writeString(letter);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
