/*
 * Holds one cover record (id, title, location text, coordinates, per-cost text, creation fields, a
 * cover image and a label list) and moves it between Android components as a Parcel. Parcel data
 * carries no field names, so writeToParcel and the Parcel constructor must handle the same fields
 * in the same sequence. CREATOR sends unparcelling to that constructor. Coordinates and cost stay
 * strings, so nothing here parses numbers.
 */
package com.calbedor.plugin.tour.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.plugin.tour.bean.iterface.TIEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;

import java.util.ArrayList;

import org.json.JSONObject;

public class TCoverEntity implements Parcelable, TIEntity {
    public static String KEY = "TCoverEntity";
    private String createData;
    private String createType;
    private int id;
    private String title;
    private String location;
    private String longitude;
    private String latitude;
    private String perCost;
    private TImageEntity coverImage;//封面
    private ArrayList<TLabelEntity> labels;//标签

    /**
     * Starts with an empty image and an empty label list so getters return non-null objects on a
     * fresh instance; the Parcel constructor instead takes whatever was written, which can be
     * null.
     */
    public TCoverEntity() {
        coverImage = new TImageEntity();
        labels = new ArrayList<TLabelEntity>();
    }

    /**
     * Reads in exactly the order writeToParcel wrote: id, createType, title, location, longitude,
     * latitude, perCost, createData, image, labels. Reordering either side shifts every later
     * value into the wrong field.
     */
    public TCoverEntity(Parcel in) {
        id = in.readInt();
        createType = in.readString();
        title = in.readString();
        location = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        perCost = in.readString();
        createData = in.readString();
        coverImage = in.readParcelable(TImageEntity.class.getClassLoader());
        // The TLabelEntity class loader lets the list's elements be rebuilt; readArrayList returns
        // an untyped list, so element types are not checked here.
        labels = in.readArrayList(TLabelEntity.class.getClassLoader());
    }

    @Override
    public void parseJSON(JSONObject json) throws Exception {



    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(createType);
        parcel.writeString(title);
        parcel.writeString(location);
        parcel.writeString(longitude);
        parcel.writeString(latitude);
        parcel.writeString(perCost);
        parcel.writeString(createData);
        parcel.writeParcelable(coverImage, i);
        // writeList stores each label as a tagged value, the form readArrayList expects on the
        // reading side, and it must stay last to match the constructor.
        parcel.writeList(labels);
    }

    public static final Parcelable.Creator<TCoverEntity> CREATOR = new Creator<TCoverEntity>() {
        @Override
        public TCoverEntity createFromParcel(Parcel in) {
            return new TCoverEntity(in);
        }

        @Override
        public TCoverEntity[] newArray(int i) {
            return new TCoverEntity[i];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateType() {
        return createType;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getPerCost() {
        return perCost;
    }

    public void setPerCost(String perCost) {
        this.perCost = perCost;
    }

    public String getCreateData() {
        return createData;
    }

    public void setCreateData(String createData) {
        this.createData = createData;
    }

    public TImageEntity getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(TImageEntity coverImage) {
        this.coverImage = coverImage;
    }

    public ArrayList<TLabelEntity> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<TLabelEntity> labels) {
        this.labels = labels;
    }
}
