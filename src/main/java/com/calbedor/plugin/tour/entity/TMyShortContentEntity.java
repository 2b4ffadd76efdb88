/*
 * Groups a user, an address, a story info object and a topic list into one Parcelable record. It
 * parcels three nested Parcelables followed by a typed list, and reads them back in the same order
 * using each nested class's loader or CREATOR.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TMyShortContentEntity implements Parcelable {
    private TUserEntity user;
    private TShortAddressEntity address;
    private TMyShortContentInfoEntity storyInfo;

    private ArrayList<TagEntity> topicList;

    /**
     * This protected constructor is the only one, so outside callers get instances through
     * CREATOR. Each readParcelable call needs the class loader of its type to find that type's
     * CREATOR, and a null written on the other side comes back as null.
     */
    protected TMyShortContentEntity(Parcel in) {
        user = in.readParcelable(TUserEntity.class.getClassLoader());
        address = in.readParcelable(TShortAddressEntity.class.getClassLoader());
        storyInfo = in.readParcelable(TMyShortContentInfoEntity.class.getClassLoader());
        // createTypedArrayList returns an ArrayList, which matches the declared type of topicList.
        topicList = in.createTypedArrayList(TagEntity.CREATOR);
    }

    public static final Creator<TMyShortContentEntity> CREATOR = new Creator<TMyShortContentEntity>() {
        @Override
        public TMyShortContentEntity createFromParcel(Parcel in) {
            return new TMyShortContentEntity(in);
        }

        @Override
        public TMyShortContentEntity[] newArray(int size) {
            return new TMyShortContentEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are forwarded to each nested object, so they see the same write context as
        // this one.
        dest.writeParcelable(user,flags);
        dest.writeParcelable(address,flags);
        dest.writeParcelable(storyInfo,flags);
        dest.writeTypedList(topicList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TUserEntity getUser() {
        return user;
    }

    public void setUser(TUserEntity user) {
        this.user = user;
    }

    public TShortAddressEntity getAddress() {
        return address;
    }

    public void setAddress(TShortAddressEntity address) {
        this.address = address;
    }

    public TMyShortContentInfoEntity getStoryInfo() {
        return storyInfo;
    }

    public void setStoryInfo(TMyShortContentInfoEntity storyInfo) {
        this.storyInfo = storyInfo;
    }

    public ArrayList<TagEntity> getTopicList() {
        return topicList;
    }

    public void setTopicList(ArrayList<TagEntity> topicList) {
        this.topicList = topicList;
    }
}
