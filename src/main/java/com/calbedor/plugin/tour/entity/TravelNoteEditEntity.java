/*
 * Holds the editable form of a travel note: an id, a createType string, the author's id, name and
 * picture, a cover entity and journeyList, a list of TChapterEntity. It travels through an Android
 * Parcel. The cover is written with writeParcelable, and the list is written as a typed list that
 * the TChapterEntity CREATOR rebuilds, in the order writeToParcel sets.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TravelNoteEditEntity implements Parcelable {

    private String id;
    private String createType;
    private int userId;
    private String userName;
    private String userPic;
    private TCoverEntity coverInfo;
    /**
     * Stored and returned by reference, so edits a caller makes after setJourneyList or
     * getJourneyList change what writeToParcel sends next.
     */
    private ArrayList<TChapterEntity> journeyList;

    public TravelNoteEditEntity() {
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateType() {
        return createType;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public TCoverEntity getCoverInfo() {
        return coverInfo;
    }

    public void setCoverInfo(TCoverEntity coverInfo) {
        this.coverInfo = coverInfo;
    }

    public ArrayList<TChapterEntity> getJourneyList() {
        return journeyList;
    }

    public void setJourneyList(ArrayList<TChapterEntity> journeyList) {
        this.journeyList = journeyList;
    }


    protected TravelNoteEditEntity(Parcel in) {
        id = in.readString();
        createType = in.readString();
        userId = in.readInt();
        userName = in.readString();
        userPic = in.readString();
        // The cover may be null; writeParcelable records that, and readParcelable returns null for
        // it.
        coverInfo = in.readParcelable(TCoverEntity.class.getClassLoader());
        // A null journeyList round-trips as null, while an empty one comes back as a new empty
        // ArrayList.
        journeyList = in.createTypedArrayList(TChapterEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(createType);
        dest.writeInt(userId);
        dest.writeString(userName);
        dest.writeString(userPic);
        dest.writeParcelable(coverInfo, flags);
        // Written last, so the constructor must read it last.
        dest.writeTypedList(journeyList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TravelNoteEditEntity> CREATOR = new Creator<TravelNoteEditEntity>() {
        @Override
        public TravelNoteEditEntity createFromParcel(Parcel in) {
            return new TravelNoteEditEntity(in);
        }

        @Override
        public TravelNoteEditEntity[] newArray(int size) {
            return new TravelNoteEditEntity[size];
        }
    };
}
