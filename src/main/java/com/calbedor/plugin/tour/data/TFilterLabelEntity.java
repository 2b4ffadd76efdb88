/*
 * Represents a third-level filter label: display text, a code, and flags for whether it is
 * selected and whether it is popular. Instances travel through a Parcel with each flag encoded as
 * an int.
 */
package com.calbedor.plugin.tour.data;

import android.os.Parcel;
import android.os.Parcelable;

//三级级分类
public class TFilterLabelEntity implements Parcelable {
    public static String KEY = "TFilterLabelEntity";
    private String content;
    /**
     * Defaults to an empty string rather than null when the no-argument constructor is used.
     */
    private String code = "";
    private boolean isChecked=false;
    private boolean isPopular=false;

    public TFilterLabelEntity() {

    }

    public TFilterLabelEntity(Parcel in) {
        content = in.readString();
        code = in.readString();
        // Only the value 1 becomes true; 0 or any other int read here becomes false, matching the
        // 1/0 that writeToParcel writes.
        isChecked = in.readInt() == 1 ? true : false;
        isPopular = in.readInt() == 1 ? true : false;

    }

    public TFilterLabelEntity(String content,String code){
        this.content=content;
        this.code=code;
    }








    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order is content, code, checked, popular; the Parcel constructor reads in exactly this
        // sequence.
        parcel.writeString(content);
        parcel.writeString(code);
        parcel.writeInt(isChecked ? 1 : 0);
        parcel.writeInt(isPopular ? 1 : 0);




    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TFilterLabelEntity> CREATOR = new Creator<TFilterLabelEntity>() {
        @Override
        public TFilterLabelEntity createFromParcel(Parcel in) {
            return new TFilterLabelEntity(in);
        }

        @Override
        public TFilterLabelEntity[] newArray(int i) {
            return new TFilterLabelEntity[i];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
    public String toString() {
        return "TFilterLabelEntity{" +
                "content='" + content + '\'' +
                ", code='" + code + '\'' +
                ", isChecked=" + isChecked +
                ", isPopular=" + isPopular +
                '}';
    }
}
