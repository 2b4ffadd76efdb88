/*
 * A code and a display name for one topic, passed between components as a Parcel and read only
 * through getters. topicCode is written before topicName and must be read in that order. Because
 * both are strings, swapping the two reads would not fail but would silently exchange the values.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A topic a short content belongs to.
 */
public class TShortTopicEntity implements Parcelable {
    private String topicCode;
    private String topicName;

    public TShortTopicEntity() {
    }

    protected TShortTopicEntity(Parcel in) {
        topicCode = in.readString();
        topicName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicCode);
        dest.writeString(topicName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TShortTopicEntity> CREATOR = new Creator<TShortTopicEntity>() {
        @Override
        public TShortTopicEntity createFromParcel(Parcel in) {
            return new TShortTopicEntity(in);
        }

        @Override
        public TShortTopicEntity[] newArray(int size) {
            return new TShortTopicEntity[size];
        }
    };

    public String getTopicCode() {
        return topicCode;
    }

    public String getTopicName() {
        return topicName;
    }
}
