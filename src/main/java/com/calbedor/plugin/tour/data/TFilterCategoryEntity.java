/*
 * Groups a second-level category name with its label entries and carries both across a Parcel as a
 * string followed by a list. The list defaults to empty for the no-argument constructor, but the
 * other constructors take whatever list they are given.
 */
package com.calbedor.plugin.tour.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

//二级分类
public class TFilterCategoryEntity implements Parcelable {
    public static String KEY = "TFilterCategoryEntity";
    private String content;//分类内容
    private ArrayList<TFilterLabelEntity> labels =new ArrayList<TFilterLabelEntity>();//标签

    public TFilterCategoryEntity() {

    }


    public TFilterCategoryEntity(Parcel in) {
        content = in.readString();
        // Must come after the string read to match writeToParcel's order; elements are rebuilt
        // with the TFilterLabelEntity class loader.
        labels = in.readArrayList(TFilterLabelEntity.class.getClassLoader());

    }

    public TFilterCategoryEntity(String content,ArrayList<TFilterLabelEntity> labels){
        this.content=content;
        this.labels=labels;

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(content);
        parcel.writeList(labels);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TFilterCategoryEntity> CREATOR = new Creator<TFilterCategoryEntity>() {
        @Override
        public TFilterCategoryEntity createFromParcel(Parcel in) {
            return new TFilterCategoryEntity(in);
        }

        @Override
        public TFilterCategoryEntity[] newArray(int i) {
            return new TFilterCategoryEntity[i];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<TFilterLabelEntity> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<TFilterLabelEntity> labels) {
        this.labels = labels;
    }



}
