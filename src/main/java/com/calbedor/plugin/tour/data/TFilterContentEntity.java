/*
 * Holds one filter entry as a code, a name and its parent's name, plus a numeric id, and passes
 * the three strings through a Parcel. Unlike the other entities in this package, unparcelling
 * builds the object with the no-argument constructor and assigns fields directly inside CREATOR.
 */
package com.calbedor.plugin.tour.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TFilterContentEntity implements Parcelable {
    /**
     * Boxed Long, so it stays null until set through the four-argument constructor or setId.
     */
    private Long id;

    private String contentCode;

    private String contentName;

    private String parentName;

    /**
     * Writes code, name and parent name in that order; createFromParcel reads them back in the
     * same order, so a new field has to be added at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentCode);
        dest.writeString(this.contentName);
        dest.writeString(this.parentName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TFilterContentEntity> CREATOR = new Parcelable.Creator<TFilterContentEntity>() {
        @Override
        public TFilterContentEntity createFromParcel(Parcel source) {
            // The id keeps its default null after unparcelling, since only the three strings are
            // read.
            TFilterContentEntity province = new TFilterContentEntity();
            province.contentCode = source.readString();
            province.contentName = source.readString();
            province.parentName = source.readString();
            return province;
        }

        @Override
        public TFilterContentEntity[] newArray(int size) {
            return new TFilterContentEntity[size];
        }
    };

    public TFilterContentEntity() {
    }

    public TFilterContentEntity(Long id, String contentCode, String contentName, String parentName) {
        this.id = id;
        this.contentCode = contentCode;
        this.contentName = contentName;
        this.parentName = parentName;

    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContentCode() {
        return contentCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
