/*
 * Carries one advertisement's display text, landing URL, package name, two integer flags and a
 * nested tracking object, and moves them between Android components through a Parcel.
 * writeToParcel and the Parcel constructor form a matched pair. CREATOR is what the platform calls
 * to rebuild an instance from the parcelled bytes.
 */
package com.calbedor.plugin.tour.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TAdvertCreativeEntity implements Parcelable {
    private String title;//		string	必须	广告title
    private String subtitle;//	string	必须	广告描述
    private String url; //string	必须	广告落地页url
    private String add_id;
    private String app_pkgname;//app广告包名
    private int adverttype;//	互动广告类型
    private int isauto;  //服务端打开落地页
    /**
     * May be null: writeValue records a null marker and readValue gives null back, so a missing
     * tracking object survives the round trip.
     */
    private TAdvertTrackEntity ad_tracking;


    /**
     * Leaves both ints at 0 and every reference field null until setters run.
     */
    public TAdvertCreativeEntity() {
    }

    public int getAdverttype() {
        return adverttype;
    }

    public void setAdverttype(int adverttype) {
        this.adverttype = adverttype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getApp_pkgname() {
        return app_pkgname;
    }

    public void setApp_pkgname(String app_pkgname) {
        this.app_pkgname = app_pkgname;
    }


    public String getAdd_id() {
        return add_id;
    }

    public void setAdd_id(String add_id) {
        this.add_id = add_id;
    }

    public TAdvertTrackEntity getAd_tracking() {
        return ad_tracking;
    }

    public void setAd_tracking(TAdvertTrackEntity ad_tracking) {
        this.ad_tracking = ad_tracking;
    }

    public int getIsauto() {
        return isauto;
    }

    public void setIsauto(int isauto) {
        this.isauto = isauto;
    }


    /**
     * Reads in exactly the order writeToParcel writes: adverttype first, then title, subtitle,
     * url, app_pkgname, add_id, isauto, ad_tracking. Change both sides together or later fields
     * get shifted values.
     */
    protected TAdvertCreativeEntity(Parcel in) {
        adverttype = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        url = in.readString();
        app_pkgname = in.readString();
        add_id = in.readString();
        isauto = in.readInt();
        // readValue needs this class loader to resolve the class name written by writeValue and
        // find TAdvertTrackEntity.CREATOR. The cast throws ClassCastException if a value of a
        // different type was written.
        ad_tracking = (TAdvertTrackEntity) in.readValue(TAdvertTrackEntity.class.getClassLoader());
    }

    public static final Creator<TAdvertCreativeEntity> CREATOR = new Creator<TAdvertCreativeEntity>() {
        @Override
        public TAdvertCreativeEntity createFromParcel(Parcel in) {
            return new TAdvertCreativeEntity(in);
        }

        @Override
        public TAdvertCreativeEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new TAdvertCreativeEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 says the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The int goes first, then strings, then isauto and ad_tracking; null strings are
        // written as null and read back as null.
        parcel.writeInt(adverttype);
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeString(url);
        parcel.writeString(app_pkgname);
        parcel.writeString(add_id);
        parcel.writeInt(isauto);
        // Writes a type tag and the class name before the tracking object's own fields, which is
        // why the reader must use readValue rather than reading the fields directly.
        parcel.writeValue(ad_tracking);
    }
}
