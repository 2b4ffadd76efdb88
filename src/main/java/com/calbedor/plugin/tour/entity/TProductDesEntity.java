/*
 * Holds two lists for a destination view, a tab list and a scenic-spot list, and moves them across
 * a Parcel, writing and reading tagList before list.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @ClassName: TProductDesEntity
 * @Description: 目的地目录Tab导航中的目的地介绍和目的地景点等级分类Tab
 */
public class TProductDesEntity implements Parcelable {
    private ArrayList<TabEntity> tagList;
    private ArrayList<TScenicSpotListEntity> list;

    /**
     * The no-arg constructor leaves both lists null until the setters run.
     */
    public TProductDesEntity() {}

    /**
     * Each list is rebuilt with its element type's CREATOR. A list written as null comes back
     * null, and an empty list comes back as a new empty ArrayList.
     */
    protected TProductDesEntity(Parcel in) {
        tagList = in.createTypedArrayList(TabEntity.CREATOR);
        list = in.createTypedArrayList(TScenicSpotListEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(tagList);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TProductDesEntity> CREATOR = new Creator<TProductDesEntity>() {
        @Override
        public TProductDesEntity createFromParcel(Parcel in) {
            return new TProductDesEntity(in);
        }

        @Override
        public TProductDesEntity[] newArray(int size) {
            return new TProductDesEntity[size];
        }
    };

    public ArrayList<TabEntity> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<TabEntity> tagList) {
        this.tagList = tagList;
    }

    public ArrayList<TScenicSpotListEntity> getList() {
        return list;
    }

    public void setList(ArrayList<TScenicSpotListEntity> list) {
        this.list = list;
    }
}
