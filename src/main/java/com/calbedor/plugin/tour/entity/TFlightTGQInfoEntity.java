/*
 * Holds three boolean flags, seven text fields and a list of TFlightTGQPointChargesEntity entries,
 * and moves them across Parcels. TFlightTGQInfosEntity holds two instances of it as its go and
 * back parts. The booleans are packed as bytes first, then the strings in declaration order, then
 * the list. The Parcel constructor must read in exactly that sequence.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TFlightTGQInfoEntity implements Parcelable {
    private boolean allowChange;
    private boolean canCharge;
    private boolean canRefund;
    private String changeRule;
    private String changeText;
    private String returnRule;
    private String returnText;
    private String signText;
    private String tgqExtText;
    private String tgqText;
    /**
     * Declared as List, so the setter may store any List implementation. After a parcel round trip
     * it comes back as an ArrayList, or as null if null was written, because createTypedArrayList
     * builds it.
     */
    private List<TFlightTGQPointChargesEntity> tgqPointCharges;

    protected TFlightTGQInfoEntity(Parcel in) {
        // Each flag is read as a byte and becomes true for any nonzero value; writeToParcel writes
        // only 1 or 0.
        allowChange = in.readByte() != 0;
        canCharge = in.readByte() != 0;
        canRefund = in.readByte() != 0;
        changeRule = in.readString();
        changeText = in.readString();
        returnRule = in.readString();
        returnText = in.readString();
        signText = in.readString();
        tgqExtText = in.readString();
        tgqText = in.readString();
        // Elements are rebuilt through TFlightTGQPointChargesEntity.CREATOR, since writeTypedList
        // stores no class names.
        tgqPointCharges = in.createTypedArrayList(TFlightTGQPointChargesEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three booleans go first so the constructor can read them before any string. A new
        // field must be added at the same spot on both sides.
        dest.writeByte((byte) (allowChange ? 1 : 0));
        dest.writeByte((byte) (canCharge ? 1 : 0));
        dest.writeByte((byte) (canRefund ? 1 : 0));
        // Seven strings in declaration order. A null string is written as a marker and read back
        // as null, so unset texts survive unchanged.
        dest.writeString(changeRule);
        dest.writeString(changeText);
        dest.writeString(returnRule);
        dest.writeString(returnText);
        dest.writeString(signText);
        dest.writeString(tgqExtText);
        dest.writeString(tgqText);
        dest.writeTypedList(tgqPointCharges);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TFlightTGQInfoEntity> CREATOR = new Creator<TFlightTGQInfoEntity>() {
        @Override
        public TFlightTGQInfoEntity createFromParcel(Parcel in) {
            return new TFlightTGQInfoEntity(in);
        }

        @Override
        public TFlightTGQInfoEntity[] newArray(int size) {
            return new TFlightTGQInfoEntity[size];
        }
    };

    public boolean isAllowChange() {
        return allowChange;
    }

    public void setAllowChange(boolean allowChange) {
        this.allowChange = allowChange;
    }

    public boolean isCanCharge() {
        return canCharge;
    }

    public void setCanCharge(boolean canCharge) {
        this.canCharge = canCharge;
    }

    public boolean isCanRefund() {
        return canRefund;
    }

    public void setCanRefund(boolean canRefund) {
        this.canRefund = canRefund;
    }

    public String getChangeRule() {
        return changeRule;
    }

    public void setChangeRule(String changeRule) {
        this.changeRule = changeRule;
    }

    public String getChangeText() {
        return changeText;
    }

    public void setChangeText(String changeText) {
        this.changeText = changeText;
    }

    public String getReturnRule() {
        return returnRule;
    }

    public void setReturnRule(String returnRule) {
        this.returnRule = returnRule;
    }

    public String getReturnText() {
        return returnText;
    }

    public void setReturnText(String returnText) {
        this.returnText = returnText;
    }

    public String getSignText() {
        return signText;
    }

    public void setSignText(String signText) {
        this.signText = signText;
    }

    public String getTgqExtText() {
        return tgqExtText;
    }

    public void setTgqExtText(String tgqExtText) {
        this.tgqExtText = tgqExtText;
    }

    public String getTgqText() {
        return tgqText;
    }

    public void setTgqText(String tgqText) {
        this.tgqText = tgqText;
    }

    /**
     * Returns the stored list without copying it.
     */
    public List<TFlightTGQPointChargesEntity> getTgqPointCharges() {
        return tgqPointCharges;
    }

    public void setTgqPointCharges(List<TFlightTGQPointChargesEntity> tgqPointCharges) {
        this.tgqPointCharges = tgqPointCharges;
    }
}
