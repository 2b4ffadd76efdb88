/*
 * One selectable tag with a code, a text and a checked flag. Only checked has a setter, so a tag
 * picker toggles it in place. The tag passes through a Parcel as code, text and then the flag as
 * one byte, and the Parcel constructor mirrors that order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag of a travel note (convertTagdict); checked when the author picked it.
 */
public class TTravelTagEntity implements Parcelable {
    private String code;
    private String text;
    private boolean checked;

    public TTravelTagEntity() {
    }

    protected TTravelTagEntity(Parcel in) {
        code = in.readString();
        text = in.readString();
        // writeToParcel writes only 1 or 0, and any nonzero byte reads as true, so the flag keeps
        // its value across a round trip.
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(text);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TTravelTagEntity> CREATOR = new Creator<TTravelTagEntity>() {
        @Override
        public TTravelTagEntity createFromParcel(Parcel in) {
            return new TTravelTagEntity(in);
        }

        @Override
        public TTravelTagEntity[] newArray(int size) {
            return new TTravelTagEntity[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
