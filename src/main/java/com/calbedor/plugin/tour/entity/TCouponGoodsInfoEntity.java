/*
 * Carries the sku and the final price string for one product line and passes them through a
 * Parcel. writeToParcel and the Parcel constructor handle the two strings in the same order, and
 * CREATOR rebuilds an instance from a Parcel.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TCouponGoodsInfoEntity implements Parcelable {

    /**
     * The price is kept as text and never parsed here. A value like "12.50" arrives exactly as
     * set, and callers that need a number must parse it and handle bad input themselves.
     */
    private String chepinPskuMoney;//车品最终售价
    private String chepinPsku;//车品sku

    public TCouponGoodsInfoEntity() {
    }

    /**
     * The read order (price, then sku) must match the write order in writeToParcel, or the two
     * strings swap.
     */
    protected TCouponGoodsInfoEntity(Parcel in) {
        chepinPskuMoney = in.readString();
        chepinPsku = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chepinPskuMoney);
        dest.writeString(chepinPsku);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TCouponGoodsInfoEntity> CREATOR = new Creator<TCouponGoodsInfoEntity>() {
        @Override
        public TCouponGoodsInfoEntity createFromParcel(Parcel in) {
            return new TCouponGoodsInfoEntity(in);
        }

        @Override
        public TCouponGoodsInfoEntity[] newArray(int size) {
            return new TCouponGoodsInfoEntity[size];
        }
    };

    public String getChepinPskuMoney() {
        return chepinPskuMoney;
    }

    public void setChepinPskuMoney(String chepinPskuMoney) {
        this.chepinPskuMoney = chepinPskuMoney;
    }

    public String getChepinPsku() {
        return chepinPsku;
    }

    public void setChepinPsku(String chepinPsku) {
        this.chepinPsku = chepinPsku;
    }

}
