/*
 * Wraps a list of TravelVideoEntity objects so the whole list can be passed as one Parcelable.
 * writeTypedList and createTypedArrayList handle the list element by element, using each element's
 * own Parcelable code.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TShortTravelsEntity implements Parcelable {
    private ArrayList<TravelVideoEntity> videos;

    public TShortTravelsEntity() {
    }

    /**
     * Keeps the given list itself, not a copy, so later changes by the caller show through
     * getVideos.
     */
    public TShortTravelsEntity(ArrayList<TravelVideoEntity> videos) {
        this.videos = videos;
    }

    /**
     * 实现从Parcel容器中读取传递数据值，封装成对象返回逻辑层
     */
    protected TShortTravelsEntity(Parcel in) {
        // A null list, written as length -1, comes back null here; an empty one comes back as an
        // empty ArrayList.
        this.videos = in.createTypedArrayList(TravelVideoEntity.CREATOR);
    }

    /**
     * 封装parcel容器，保存对象中的字段到容器中
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(videos);
    }

    /**
     * 便携类内容接口描述，默认返回0即可
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public ArrayList<TravelVideoEntity> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<TravelVideoEntity> videos) {
        this.videos = videos;
    }

    public static final Creator<TShortTravelsEntity> CREATOR = new Creator<TShortTravelsEntity>() {
        @Override
        public TShortTravelsEntity createFromParcel(Parcel in) {
            return new TShortTravelsEntity(in);
        }

        @Override
        public TShortTravelsEntity[] newArray(int size) {
            return new TShortTravelsEntity[size];
        }
    };
}
