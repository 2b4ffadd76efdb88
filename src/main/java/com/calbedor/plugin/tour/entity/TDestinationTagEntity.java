/*
 * A titled group of destination elements, like the sample in the field comment. It is parcelled as
 * the title string followed by a typed list of TDestinationElementEntity.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TDestinationTagEntity implements Parcelable {

    public TDestinationTagEntity() {
    }

    protected TDestinationTagEntity(Parcel in) {
        title = in.readString();
        // createTypedArrayList rebuilds each element through TDestinationElementEntity.CREATOR. If
        // writeTypedList stored a null list, this returns null rather than an empty list.
        element = in.createTypedArrayList(TDestinationElementEntity.CREATOR);
    }

    public static final Creator<TDestinationTagEntity> CREATOR = new Creator<TDestinationTagEntity>() {
        @Override
        public TDestinationTagEntity createFromParcel(Parcel in) {
            return new TDestinationTagEntity(in);
        }

        @Override
        public TDestinationTagEntity[] newArray(int size) {
            return new TDestinationTagEntity[size];
        }
    };


    /**
     * title : 体验大漠风情
     * element : [{"poiId":140,"poiCode":"101140731","poiName":"敦煌"},{"poiId":130,"poiCode":"200245706","poiName":"月牙泉"}]
     */

    private String title;

    /**
     * This is the live list that the setter was given, not a copy, so later changes to it show up
     * here.
     */
    private ArrayList<TDestinationElementEntity> element;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<TDestinationElementEntity> getElement() {
        return element;
    }

    public void setElement(ArrayList<TDestinationElementEntity> element) {
        this.element = element;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        // writeTypedList writes the list size and then each element. A null list is written as a
        // marker that the constructor's read turns back into null.
        dest.writeTypedList(element);
    }
}
