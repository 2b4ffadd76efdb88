/*
 * Carries a nearby city's code, name, picture and play ranking, and can be passed between Android
 * components as a Parcelable.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A city near the current one, with its own play ranking (nearCity lists of the discover pages).
 */
public class TAroundEntity implements Parcelable {
    private String code;
    private String name;
    private String imgUrl;
    private ArrayList<TPlayRankEntity> playRank;

    public TAroundEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other misreads every later field.
     */
    protected TAroundEntity(Parcel in) {
        code = in.readString();
        name = in.readString();
        imgUrl = in.readString();
        // createTypedArrayList rebuilds each element through TPlayRankEntity.CREATOR, and a null
        // list written by writeTypedList comes back as null.
        playRank = in.createTypedArrayList(TPlayRankEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(imgUrl);
        dest.writeTypedList(playRank);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<TAroundEntity> CREATOR = new Creator<TAroundEntity>() {
        @Override
        public TAroundEntity createFromParcel(Parcel in) {
            return new TAroundEntity(in);
        }

        @Override
        public TAroundEntity[] newArray(int size) {
            return new TAroundEntity[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public ArrayList<TPlayRankEntity> getPlayRank() {
        return playRank;
    }
}
