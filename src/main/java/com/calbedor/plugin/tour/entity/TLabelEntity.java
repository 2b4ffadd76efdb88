/*
 * Represents one selectable label with a code, content text and two boolean flags, isChecked and
 * isPopular, and parcels all four. KEY is a shared public static String. The booleans travel as
 * ints, 1 for true and 0 for false, ahead of the two Strings.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TLabelEntity implements Parcelable {

    public static String KEY = "TLabelEntity";
    /**
     * Starts as an empty string rather than null; setCode and the Parcel constructor can still
     * leave it null.
     */
    private String code = ""; // '项目 id',
    private String content; // '项目名称',
    private boolean isChecked = false;
    private boolean isPopular = false;

    public TLabelEntity() {
    }

    /**
     * Reads isPopular before isChecked, the reverse of their declaration order, to match
     * writeToParcel; any value other than 1 becomes false.
     */
    public TLabelEntity(Parcel in) {
        this.isPopular = in.readInt() == 1 ? true : false;
        this.isChecked = in.readInt() == 1 ? true : false;
        this.code = in.readString();
        this.content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.isPopular ? 1 : 0);
        parcel.writeInt(this.isChecked ? 1 : 0);
        parcel.writeString(this.code);
        parcel.writeString(this.content);
    }

    public static final Parcelable.Creator<TLabelEntity> CREATOR = new Parcelable.Creator<TLabelEntity>() {
        public TLabelEntity createFromParcel(Parcel in) {
            return new TLabelEntity(in);
        }

        public TLabelEntity[] newArray(int size) {
            return new TLabelEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints isChecked, isPopular and content; code is not included.
        return "TLabelEntity{" +
                ", isChecked=" + isChecked +
                ", isPopular=" + isPopular +
                ", content='" + content + '\'' +
                '}';
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isPopular() {
        return isPopular;
    }

    public void setPopular(boolean popular) {
        isPopular = popular;
    }
}
