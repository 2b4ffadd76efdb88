/*
 * Holds two String fields, userid and pcpopclub, and copies them to and from an Android Parcel in
 * that order; TJSResponseEntity embeds it as its result.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TJSResultEntity implements Parcelable {

    private String userid;
    private String pcpopclub;

    /**
     * Both fields stay null until set.
     */
    public TJSResultEntity() {
    }

    /**
     * Reads must follow writeToParcel's order, userid first; both being Strings, a swap would go
     * unnoticed and exchange their values.
     */
    protected TJSResultEntity(Parcel in) {
        userid = in.readString();
        pcpopclub = in.readString();
    }

    public static final Creator<TJSResultEntity> CREATOR = new Creator<TJSResultEntity>() {
        @Override
        public TJSResultEntity createFromParcel(Parcel in) {
            return new TJSResultEntity(in);
        }

        @Override
        public TJSResultEntity[] newArray(int size) {
            return new TJSResultEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(pcpopclub);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPcpopclub() {
        return pcpopclub;
    }

    public void setPcpopclub(String pcpopclub) {
        this.pcpopclub = pcpopclub;
    }
}
