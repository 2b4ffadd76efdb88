/*
 * Holds three int bare-price fields and two boolean support flags, and parcels them as three ints
 * followed by two bytes. The sole constructor is protected and reads from a Parcel. Instances are
 * therefore made through CREATOR, or by subclasses or same-package code.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TFlightPriceInfoEntity implements Parcelable {
    private int adultBarePrice;
    private int childBarePrice;
    private int childBuyAdultBarePrice;
    private boolean supportChild;
    private boolean supportChildBuyAdult;

    protected TFlightPriceInfoEntity(Parcel in) {
        adultBarePrice = in.readInt();
        childBarePrice = in.readInt();
        childBuyAdultBarePrice = in.readInt();
        // Booleans travel as single bytes: writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true, so a byte of 2 would also give true.
        supportChild = in.readByte() != 0;
        supportChildBuyAdult = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three ints go before the two flag bytes, and the constructor reads in this same
        // order. Moving a line here means moving its match there.
        dest.writeInt(adultBarePrice);
        dest.writeInt(childBarePrice);
        dest.writeInt(childBuyAdultBarePrice);
        dest.writeByte((byte) (supportChild ? 1 : 0));
        dest.writeByte((byte) (supportChildBuyAdult ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero since no file descriptors are written.
        return 0;
    }

    public static final Creator<TFlightPriceInfoEntity> CREATOR = new Creator<TFlightPriceInfoEntity>() {
        @Override
        public TFlightPriceInfoEntity createFromParcel(Parcel in) {
            return new TFlightPriceInfoEntity(in);
        }

        @Override
        public TFlightPriceInfoEntity[] newArray(int size) {
            return new TFlightPriceInfoEntity[size];
        }
    };

    public int getAdultBarePrice() {
        return adultBarePrice;
    }

    public void setAdultBarePrice(int adultBarePrice) {
        this.adultBarePrice = adultBarePrice;
    }

    public int getChildBarePrice() {
        return childBarePrice;
    }

    public void setChildBarePrice(int childBarePrice) {
        this.childBarePrice = childBarePrice;
    }

    public int getChildBuyAdultBarePrice() {
        return childBuyAdultBarePrice;
    }

    public void setChildBuyAdultBarePrice(int childBuyAdultBarePrice) {
        this.childBuyAdultBarePrice = childBuyAdultBarePrice;
    }

    public boolean isSupportChild() {
        return supportChild;
    }

    public void setSupportChild(boolean supportChild) {
        this.supportChild = supportChild;
    }

    public boolean isSupportChildBuyAdult() {
        return supportChildBuyAdult;
    }

    public void setSupportChildBuyAdult(boolean supportChildBuyAdult) {
        this.supportChildBuyAdult = supportChildBuyAdult;
    }
}
