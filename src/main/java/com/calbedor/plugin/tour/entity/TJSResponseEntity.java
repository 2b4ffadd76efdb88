/*
 * Wraps a returncode, a message and one nested TJSResultEntity, and parcels them in that order.
 * The nested result is written with writeParcelable, which records its class name, so the reader
 * needs a class loader able to find TJSResultEntity.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TJSResponseEntity implements Parcelable {

    private int returncode;
    private String message;
    private TJSResultEntity result;

    public TJSResponseEntity() {
    }

    protected TJSResponseEntity(Parcel in) {
        returncode = in.readInt();
        message = in.readString();
        // A null result written by writeParcelable reads back as null here.
        result = in.readParcelable(TJSResultEntity.class.getClassLoader());
    }

    public static final Creator<TJSResponseEntity> CREATOR = new Creator<TJSResponseEntity>() {
        @Override
        public TJSResponseEntity createFromParcel(Parcel in) {
            return new TJSResponseEntity(in);
        }

        @Override
        public TJSResponseEntity[] newArray(int size) {
            return new TJSResponseEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(returncode);
        dest.writeString(message);
        // flags is passed through so the nested result sees the same write flags as this object.
        dest.writeParcelable(result, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getReturncode() {
        return returncode;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public TJSResultEntity getResult() {
        return result;
    }

    public void setResult(TJSResultEntity result) {
        this.result = result;
    }
}
