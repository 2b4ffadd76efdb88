/*
 * Carries the total comment count and the average score through a Parcel. The only constructor
 * reads an int and then a double, which is the order writeToParcel writes them, and the setters
 * change the values afterward.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TCommentStatisticsEntity implements Parcelable {
    private int count;// 评论总数
    private double starAvg;// 评论的平均分

    /**
     * Outside this package and its subclasses, instances come only through CREATOR.
     */
    protected TCommentStatisticsEntity(Parcel in) {
        count = in.readInt();
        starAvg = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeDouble(starAvg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TCommentStatisticsEntity> CREATOR = new Creator<TCommentStatisticsEntity>() {
        @Override
        public TCommentStatisticsEntity createFromParcel(Parcel in) {
            return new TCommentStatisticsEntity(in);
        }

        @Override
        public TCommentStatisticsEntity[] newArray(int size) {
            return new TCommentStatisticsEntity[size];
        }
    };

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getStarAvg() {
        return starAvg;
    }

    public void setStarAvg(double starAvg) {
        this.starAvg = starAvg;
    }


}
