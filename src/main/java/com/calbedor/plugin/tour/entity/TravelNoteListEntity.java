/*
 * Holds one page of travel notes together with a channel count and three page-view ids, and passes
 * it between Android components as a Parcelable. The parcel constructor reads the fields in
 * exactly the order writeToParcel writes them: channelNum, pv_id, travel_pvid, story_pvid, then
 * the typed note list.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TravelNoteListEntity implements Parcelable {
    // 频道数
    private int channelNum;

    private String pv_id;
    
    private String travel_pvid;
    
    private String story_pvid;
    
    private ArrayList<TravelNoteEntity> travelList;

    public TravelNoteListEntity() {
        super();
    }
    
    /**
     * Rebuilds the entity from a parcel. Moving any read here without moving the matching write in
     * writeToParcel shifts every later field.
     */
    protected TravelNoteListEntity(Parcel in) {
        channelNum = in.readInt();
        pv_id = in.readString();
        travel_pvid = in.readString();
        story_pvid = in.readString();
        // writeTypedList writes a null list as a marker, and createTypedArrayList turns that
        // marker back into null, so travelList can come back null after unparcelling.
        travelList = in.createTypedArrayList(TravelNoteEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(channelNum);
        dest.writeString(pv_id);
        dest.writeString(travel_pvid);
        dest.writeString(story_pvid);
        dest.writeTypedList(travelList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses this static factory to unparcel single instances and arrays of this type.
     */
    public static final Creator<TravelNoteListEntity> CREATOR = new Creator<TravelNoteListEntity>() {
        @Override
        public TravelNoteListEntity createFromParcel(Parcel in) {
            return new TravelNoteListEntity(in);
        }

        @Override
        public TravelNoteListEntity[] newArray(int size) {
            return new TravelNoteListEntity[size];
        }
    };
    
    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public String getPv_id() {
        return pv_id;
    }

    public void setPv_id(String pv_id) {
        this.pv_id = pv_id;
    }

    public String getTravel_pvid() {
        return travel_pvid;
    }

    public void setTravel_pvid(String travel_pvid) {
        this.travel_pvid = travel_pvid;
    }

    public String getStory_pvid() {
        return story_pvid;
    }

    public void setStory_pvid(String story_pvid) {
        this.story_pvid = story_pvid;
    }

    public ArrayList<TravelNoteEntity> getTravelList() {
        return travelList;
    }

    public void setTravelList(ArrayList<TravelNoteEntity> travelList) {
        this.travelList = travelList;
    }


}
