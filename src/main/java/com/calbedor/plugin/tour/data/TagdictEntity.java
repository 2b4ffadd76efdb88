/*
 * Adds no state of its own; both constructors defer to TTravelTagEntity, so the Parcel layout and
 * every field are exactly the parent's.
 */
package com.calbedor.plugin.tour.data;

import android.os.Parcel;

import com.calbedor.plugin.tour.entity.TTravelTagEntity;

/**
 * A tag of a travel note as the trip response of TTourAllEntity holds it (convertTagdict). It is
 * the same tag as TTravelTagEntity; its own CREATOR keeps the class when a list of them goes
 * through a Parcel.
 */
public class TagdictEntity extends TTravelTagEntity {

    public TagdictEntity() {
    }

    protected TagdictEntity(Parcel in) {
        super(in);
    }

    /**
     * newArray builds TagdictEntity[], so arrays and lists rebuilt through this creator hold the
     * subclass type rather than the parent's.
     */
    public static final Creator<TagdictEntity> CREATOR = new Creator<TagdictEntity>() {
        @Override
        public TagdictEntity createFromParcel(Parcel in) {
            return new TagdictEntity(in);
        }

        @Override
        public TagdictEntity[] newArray(int size) {
            return new TagdictEntity[size];
        }
    };
}
