/*
 * Carries the base facts of one place page (text, opening hours, two coordinate pairs, a city id,
 * review totals and a list of tips) and lets the whole bundle pass through a Parcel. The Parcel
 * constructor reads the twelve fields in exactly the order writeToParcel writes them, ending with
 * the typed tips list. A new field must therefore go in at the same position in both methods, or
 * every later field is misread. Apart from the two review figures, the fields have no setters, so
 * they are filled only by deserialization or from a Parcel.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The base data of a place page. lat and lon go to the map apps for navigation; gdlat, gdlon
 * and the city id ccId open the hotels-around page.
 */
public class TPoiBaseInfo implements Parcelable {
    private String title;
    private String describe;
    private String location;
    private String openTime;
    private String ccId;
    /**
     * Coordinates are kept as the strings received, so a caller must parse them before any
     * arithmetic. A null or non-numeric value is handed on unchanged.
     */
    private String lat;
    private String lon;
    private String gdlat;
    private String gdlon;
    private int commentCount;
    private double commentRate;
    private ArrayList<TPoiTipsEntity> tipsList;

    public TPoiBaseInfo() {
    }

    protected TPoiBaseInfo(Parcel in) {
        title = in.readString();
        describe = in.readString();
        location = in.readString();
        openTime = in.readString();
        ccId = in.readString();
        lat = in.readString();
        lon = in.readString();
        gdlat = in.readString();
        gdlon = in.readString();
        commentCount = in.readInt();
        commentRate = in.readDouble();
        // The tips list is rebuilt through TPoiTipsEntity.CREATOR, which must read exactly what
        // each element wrote. A list written as null by writeTypedList comes back as null, not as
        // an empty list.
        tipsList = in.createTypedArrayList(TPoiTipsEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(describe);
        dest.writeString(location);
        dest.writeString(openTime);
        dest.writeString(ccId);
        dest.writeString(lat);
        dest.writeString(lon);
        dest.writeString(gdlat);
        dest.writeString(gdlon);
        dest.writeInt(commentCount);
        dest.writeDouble(commentRate);
        dest.writeTypedList(tipsList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TPoiBaseInfo> CREATOR = new Creator<TPoiBaseInfo>() {
        @Override
        public TPoiBaseInfo createFromParcel(Parcel in) {
            return new TPoiBaseInfo(in);
        }

        @Override
        public TPoiBaseInfo[] newArray(int size) {
            return new TPoiBaseInfo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getLocation() {
        return location;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCcId() {
        return ccId;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getGdlat() {
        return gdlat;
    }

    public String getGdlon() {
        return gdlon;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public double getCommentRate() {
        return commentRate;
    }

    public void setCommentRate(double commentRate) {
        this.commentRate = commentRate;
    }

    public ArrayList<TPoiTipsEntity> getTipsList() {
        return tipsList;
    }
}
