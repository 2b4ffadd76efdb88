/*
 * Pairs a text value with a list of tag entities and moves both through an Android Parcel; the
 * list travels as a typed list and is rebuilt with the tag type's CREATOR.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TravelLabelListEntity implements Parcelable{

    private String text;
    private ArrayList<TTravelTagEntity> list;

    protected TravelLabelListEntity(Parcel in) {
        text = in.readString();
        // A null list is written as a length of -1 and comes back as null, not as an empty list;
        // otherwise a new ArrayList is built.
        list = in.createTypedArrayList(TTravelTagEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TravelLabelListEntity> CREATOR = new Creator<TravelLabelListEntity>() {
        @Override
        public TravelLabelListEntity createFromParcel(Parcel in) {
            return new TravelLabelListEntity(in);
        }

        @Override
        public TravelLabelListEntity[] newArray(int size) {
            return new TravelLabelListEntity[size];
        }
    };

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArrayList<TTravelTagEntity> getList() {
        return list;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show up in getList and in the next
     * parcel.
     */
    public void setList(ArrayList<TTravelTagEntity> list) {
        this.list = list;
    }


}
