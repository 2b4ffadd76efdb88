/*
 * Holds one advert's creative data as a Parcelable: an int type, five strings, a nested tracking
 * entity and an int isauto. Plain getters and setters fill it. writeToParcel flattens it in a
 * fixed order that the Parcel constructor replays, and the tracking entity is carried as a tagged
 * value.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TAdvertCreativeEntity implements Parcelable{
    private int adverttype;
    private String title;
    private String subtitle;
    private String url;
    private String app_pkgname;
    private String add_id;
    private TAdvertTrackEntity ad_tracking;
    private int isauto;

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
     * Reads adverttype, then title, subtitle, url, app_pkgname, add_id, ad_tracking and isauto
     * in the order writeToParcel writes them. Because five strings follow one another, a reordering swaps
     * values without any error.
     */
    protected TAdvertCreativeEntity(Parcel in) {
        adverttype = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        url = in.readString();
        app_pkgname = in.readString();
        add_id = in.readString();
        // readValue reads the type tag that writeValue wrote, so a null ad_tracking comes back as
        // null; the class loader lets the nested Parcelable be rebuilt, and the cast expects
        // exactly that type.
        ad_tracking = (TAdvertTrackEntity) in.readValue(TAdvertTrackEntity.class.getClassLoader());
        isauto = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Ints and strings are written by position with no field tags, so the order of these calls
        // is the format itself.
        parcel.writeInt(adverttype);
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeString(url);
        parcel.writeString(app_pkgname);
        parcel.writeString(add_id);
        // writeValue writes a type tag before the data, so the read side must use readValue rather
        // than readParcelable to stay aligned.
        parcel.writeValue(ad_tracking);
        // Written last so it lines up with the final readInt in the Parcel constructor.
        parcel.writeInt(isauto);
    }

    public static final Creator<TAdvertCreativeEntity> CREATOR = new Creator<TAdvertCreativeEntity>() {
        @Override
        public TAdvertCreativeEntity createFromParcel(Parcel in) {
            return new TAdvertCreativeEntity(in);
        }

        @Override
        public TAdvertCreativeEntity[] newArray(int size) {
            return new TAdvertCreativeEntity[size];
        }
    };

}
