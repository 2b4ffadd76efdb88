/*
 * Holds one filter option as an id, a display text and a selected flag, and passes it between
 * components as a Parcelable. Only the flag can change after construction, through setSelect. Its
 * state survives parceling because it is written as the last field.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One option of a flight list filter (time, airline, cabin, plane type).
 */
public class TFilterTemEntity implements Parcelable {
    private int id;
    private String text;
    private boolean select;

    public TFilterTemEntity() {
    }

    /**
     * Reads an int, a string and then a byte, mirroring writeToParcel; any nonzero byte gives a
     * selected option.
     */
    protected TFilterTemEntity(Parcel in) {
        id = in.readInt();
        text = in.readString();
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(text);
        // Stores select as the byte 1 or 0; this write must stay last to match the constructor's
        // read order.
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TFilterTemEntity> CREATOR = new Creator<TFilterTemEntity>() {
        @Override
        public TFilterTemEntity createFromParcel(Parcel in) {
            return new TFilterTemEntity(in);
        }

        @Override
        public TFilterTemEntity[] newArray(int size) {
            return new TFilterTemEntity[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
