/*
 * Bundles one destination record with a list of travel notes and parcels both, handing each to its
 * own Parcelable code; the destination goes first, then the list.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TSearchResultContentEntity implements Parcelable {

    private TDestinationEntity poiInfo;
    private ArrayList<TravelNoteEntity> travelList;

    public TSearchResultContentEntity() {
    }

    protected TSearchResultContentEntity(Parcel in) {
        // readParcelable needs a class loader that can load TDestinationEntity, because the Parcel
        // stores the nested object's class name; a null poiInfo written by writeParcelable reads
        // back as null.
        poiInfo = in.readParcelable(TDestinationEntity.class.getClassLoader());
        travelList = in.createTypedArrayList(TravelNoteEntity.CREATOR);
    }

    public static final Creator<TSearchResultContentEntity> CREATOR = new Creator<TSearchResultContentEntity>() {
        @Override
        public TSearchResultContentEntity createFromParcel(Parcel in) {
            return new TSearchResultContentEntity(in);
        }

        @Override
        public TSearchResultContentEntity[] newArray(int size) {
            return new TSearchResultContentEntity[size];
        }
    };

    public TDestinationEntity getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(TDestinationEntity poiInfo) {
        this.poiInfo = poiInfo;
    }

    public ArrayList<TravelNoteEntity> getTravelList() {
        return travelList;
    }

    public void setTravelList(ArrayList<TravelNoteEntity> travelList) {
        this.travelList = travelList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList writes a length followed by each element, or a null marker, which
     * createTypedArrayList in the constructor decodes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(poiInfo, flags);
        dest.writeTypedList(travelList);
    }
}
