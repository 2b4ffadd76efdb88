/*
 * Represents a label with text, a code and selected/popular flags, usable both as a Java
 * Serializable object and as an Android Parcelable. Its parcel layout puts the two flags first and
 * the strings after, the reverse of TFilterLabelEntity, so the two types' parcels are not
 * interchangeable even though their fields match.
 */
package com.calbedor.plugin.tour.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.plugin.tour.bean.iterface.TIEntity;

import java.io.Serializable;

import org.json.JSONObject;

public class TLabelEntity implements Serializable, Parcelable, TIEntity {
    /**
     * A fixed serial version keeps earlier serialized instances readable after compatible class
     * changes.
     */
    private static final long serialVersionUID = 2684657309332033242L;
    public static String KEY = "TLabelEntity";
    private String content;
    private String code = "";
    private boolean isChecked = false;
    private boolean isPopular = false;

    public TLabelEntity() {

    }

    public TLabelEntity(Parcel in){
        // Reads popular before checked, mirroring writeToParcel; swapping these two lines would
        // silently exchange the flags.
        isPopular = in.readInt()==1?true:false;
        isChecked = in.readInt()==1?true:false;
        code = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each flag is written as 1 or 0, and the constructor treats only 1 as true.
        parcel.writeInt(isPopular?1:0);
        parcel.writeInt(isChecked?1:0);
        parcel.writeString(code);
        parcel.writeString(content);
    }

    public static final Creator<TLabelEntity> CREATOR = new Creator<TLabelEntity>() {
        @Override
        public TLabelEntity createFromParcel(Parcel parcel) {
            return new TLabelEntity(parcel);
        }

        @Override
        public TLabelEntity[] newArray(int i) {
            return new TLabelEntity[i];
        }
    };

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

    @Override
    public void parseJSON(JSONObject json) throws Exception {

    }

    @Override
    public String toString() {
        return "TLabelEntity{" +
                ", isChecked=" + isChecked +
                ", isPopular=" + isPopular +
                ", content='" + content + '\'' +
                '}';
    }
}
