/*
 * Holds one chapter with its text, place and picture data, and passes it between components as a
 * Parcelable. Place is stored three ways: location text, serialized addressJson, and latitude and
 * longitude kept as strings. writeToParcel and the Parcel constructor must keep the same field
 * order. labels starts as an empty list and has only a getter, so callers add to it in place.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A chapter of a travel note: title, text, place, pictures and, for the old publish requests,
 * labels and costs. Read from journeyList (journeyTitle, journeyContent, address, addressInfo,
 * createTime, picInfoList).
 */
public class TChapterEntity implements Parcelable {
    private String id;
    private String title;
    private String content;
    private String location;
    private String addressJson;
    private String latitude;
    private String longitude;
    private String createDate;
    /**
     * startCost and endCost have no setters in this class, so within it only the parcel
     * constructor fills them.
     */
    private String startCost;
    private String endCost;
    private int picCnt;
    private ArrayList<TImageEntity> images;
    /**
     * Initialised empty so a new chapter can take labels through getLabels().add(...); the parcel
     * constructor replaces this list with the one it reads.
     */
    private ArrayList<TLabelEntity> labels = new ArrayList<TLabelEntity>();

    public TChapterEntity() {
    }

    /**
     * Reads ten strings, one int and two lists in write order; a mismatch would shift every later
     * field.
     */
    protected TChapterEntity(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        location = in.readString();
        addressJson = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        createDate = in.readString();
        startCost = in.readString();
        endCost = in.readString();
        picCnt = in.readInt();
        images = in.createTypedArrayList(TImageEntity.CREATOR);
        // createTypedArrayList returns null when a null list was written, so labels can be null
        // after unparcelling even though a new chapter starts with an empty list.
        labels = in.createTypedArrayList(TLabelEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(location);
        dest.writeString(addressJson);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(createDate);
        dest.writeString(startCost);
        dest.writeString(endCost);
        // picCnt is a count of its own, not derived from images; the two are parcelled
        // independently and can disagree.
        dest.writeInt(picCnt);
        dest.writeTypedList(images);
        dest.writeTypedList(labels);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TChapterEntity> CREATOR = new Creator<TChapterEntity>() {
        @Override
        public TChapterEntity createFromParcel(Parcel in) {
            return new TChapterEntity(in);
        }

        @Override
        public TChapterEntity[] newArray(int size) {
            return new TChapterEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddressJson() {
        return addressJson;
    }

    public void setAddressJson(String addressJson) {
        this.addressJson = addressJson;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStartCost() {
        return startCost;
    }

    public String getEndCost() {
        return endCost;
    }

    public int getPicCnt() {
        return picCnt;
    }

    public void setPicCnt(int picCnt) {
        this.picCnt = picCnt;
    }

    public ArrayList<TImageEntity> getImages() {
        return images;
    }

    public void setImages(ArrayList<TImageEntity> images) {
        this.images = images;
    }

    public ArrayList<TLabelEntity> getLabels() {
        return labels;
    }
}
