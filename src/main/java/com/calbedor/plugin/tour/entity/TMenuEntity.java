/*
 * Chapter entry whose only setter is for the check flag, so after construction only the check
 * state can change. stampId and title stay as received. All three fields travel through a Parcel.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chapter of the table of contents of a travel note; stampId is the chapter's anchor.
 */
public class TMenuEntity implements Parcelable {
    private String stampId;
    private String title;
    private boolean check;

    public TMenuEntity() {
    }

    protected TMenuEntity(Parcel in) {
        stampId = in.readString();
        title = in.readString();
        // The boolean travels as one byte: writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        check = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stampId);
        dest.writeString(title);
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TMenuEntity> CREATOR = new Creator<TMenuEntity>() {
        @Override
        public TMenuEntity createFromParcel(Parcel in) {
            return new TMenuEntity(in);
        }

        @Override
        public TMenuEntity[] newArray(int size) {
            return new TMenuEntity[size];
        }
    };

    public String getStampId() {
        return stampId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
