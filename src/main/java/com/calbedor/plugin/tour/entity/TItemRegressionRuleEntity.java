/*
 * Holds a title and a text that can be passed between Android components through a Parcel. The
 * protected constructor reads the two strings in the same order writeToParcel writes them, and the
 * platform rebuilds instances through CREATOR.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One luggage rule line of a flight: the rule's title and its text.
 */
public class TItemRegressionRuleEntity implements Parcelable {
    private String title;
    private String text;

    public TItemRegressionRuleEntity() {
    }

    /**
     * The order must match writeToParcel: title first, then text. Changing the order on only one
     * side would swap the two values on the receiving end.
     */
    protected TItemRegressionRuleEntity(Parcel in) {
        title = in.readString();
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TItemRegressionRuleEntity> CREATOR = new Creator<TItemRegressionRuleEntity>() {
        @Override
        public TItemRegressionRuleEntity createFromParcel(Parcel in) {
            return new TItemRegressionRuleEntity(in);
        }

        @Override
        public TItemRegressionRuleEntity[] newArray(int size) {
            return new TItemRegressionRuleEntity[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
