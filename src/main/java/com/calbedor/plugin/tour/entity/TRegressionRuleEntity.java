/*
 * Pairs a title with a list of rule items and parcels both, writing the title string and then the
 * typed list, with the Parcel constructor reading them back in that order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TRegressionRuleEntity implements Parcelable {

    private String title;
    private List<TItemRegressionRuleEntity> ruleList;

    public TRegressionRuleEntity() {
    }

    protected TRegressionRuleEntity(Parcel in) {
        title = in.readString();
        // createTypedArrayList yields an ArrayList, or null for a null list, so whatever List type
        // was set before parceling, the rebuilt object holds an ArrayList.
        ruleList = in.createTypedArrayList(TItemRegressionRuleEntity.CREATOR);
    }

    public static final Creator<TRegressionRuleEntity> CREATOR = new Creator<TRegressionRuleEntity>() {
        @Override
        public TRegressionRuleEntity createFromParcel(Parcel in) {
            return new TRegressionRuleEntity(in);
        }

        @Override
        public TRegressionRuleEntity[] newArray(int size) {
            return new TRegressionRuleEntity[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TItemRegressionRuleEntity> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<TItemRegressionRuleEntity> ruleList) {
        this.ruleList = ruleList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(ruleList);
    }
}
