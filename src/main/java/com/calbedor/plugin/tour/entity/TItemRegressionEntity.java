/*
 * Groups a title, a description, a cityTip String and a list of TRegressionRuleEntity values, and
 * parcels them so the group can cross Android component boundaries. The three Strings go first,
 * then the typed list, which depends on TRegressionRuleEntity exposing its own CREATOR for the
 * read side.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TItemRegressionEntity implements Parcelable {

    private String title;

    private String description;

    private String cityTip;

    /**
     * Declared as List but rebuilt as an ArrayList by createTypedArrayList; a null list stays null
     * across a round trip.
     */
    private List<TRegressionRuleEntity> tagRules;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCityTip() {
        return cityTip;
    }

    public void setCityTip(String cityTip) {
        this.cityTip = cityTip;
    }

    public List<TRegressionRuleEntity> getTagRules() {
        return tagRules;
    }

    public void setTagRules(List<TRegressionRuleEntity> tagRules) {
        this.tagRules = tagRules;
    }

    public TItemRegressionEntity() {
    }

    protected TItemRegressionEntity(Parcel in) {
        title = in.readString();
        description = in.readString();
        cityTip = in.readString();
        tagRules = in.createTypedArrayList(TRegressionRuleEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(cityTip);
        // writeTypedList writes the element count before the elements, and a null list is written
        // as a count of -1, which the reading side turns back into null.
        dest.writeTypedList(tagRules);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TItemRegressionEntity> CREATOR = new Creator<TItemRegressionEntity>() {
        @Override
        public TItemRegressionEntity createFromParcel(Parcel in) {
            return new TItemRegressionEntity(in);
        }

        @Override
        public TItemRegressionEntity[] newArray(int size) {
            return new TItemRegressionEntity[size];
        }
    };
}
