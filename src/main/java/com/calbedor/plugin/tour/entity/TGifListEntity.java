/*
 * Pairs a delay with a list of GIF paths and carries both through a Parcel, the delay first and
 * then the list, in the same order for the write and the read.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TGifListEntity implements Parcelable {

    private int delay;
    private ArrayList<String> gifPathList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.delay);
        // If the list is null, writeStringList writes a negative count and createStringArrayList
        // returns null, so an unset list stays null after the round trip; an empty list comes back
        // as a new empty ArrayList.
        dest.writeStringList(this.gifPathList);
    }

    public TGifListEntity() {
    }

    protected TGifListEntity(Parcel in) {
        this.delay = in.readInt();
        this.gifPathList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<TGifListEntity> CREATOR = new Parcelable.Creator<TGifListEntity>() {
        @Override
        public TGifListEntity createFromParcel(Parcel source) {
            return new TGifListEntity(source);
        }

        @Override
        public TGifListEntity[] newArray(int size) {
            return new TGifListEntity[size];
        }
    };

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public ArrayList<String> getGifPathList() {
        return gifPathList;
    }

    public void setGifPathList(ArrayList<String> gifPathList) {
        this.gifPathList = gifPathList;
    }
}
