/*
 * Holds the data for one point-of-interest screen and carries it between Android components as a
 * Parcelable. It has a header, base info, OGC posts, scenic spots, wineshops, tickets and user
 * comments. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, and CREATOR is how the framework calls that constructor. The getters and setters hand out
 * and store the same list and object references, without copying.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @className TPoiDataEntity
 */
public class TPoiDataEntity implements Parcelable {
    // POI头部信息
    private TDestinationHeaderEntity header;
    // POI基础信息
    private TPoiBaseInfo poiInfo;
    // 车系OGC信息
    private ArrayList<TPoiOGCEntity> ogcList;
    // 景点信息
    private ArrayList<TScenicSpotListEntity> scenicsSpots;
    // 酒店信息
    private ArrayList<TWinesShopsEntity> wineshops;
    // 门票信息
    private ArrayList<TPoiTicketsEntity> tickets;
    // 用户评论信息
    private TUserCommentsEntity usercomments;

    public TPoiDataEntity() {

    }

    /**
     * Reads the fields in the same order as writeToParcel: three single objects and four typed
     * lists. Reordering either side shifts every later read onto the wrong bytes.
     */
    protected TPoiDataEntity(Parcel in) {
        // The class loader is needed so readParcelable can resolve the class name it wrote. A null
        // header was written as a null marker, so it reads back as null.
        header = in.readParcelable(TDestinationHeaderEntity.class.getClassLoader());
        poiInfo = in.readParcelable(TPoiBaseInfo.class.getClassLoader());
        // A null list written by writeTypedList comes back as null here, not as an empty list. An
        // empty list comes back as an empty list.
        ogcList = in.createTypedArrayList(TPoiOGCEntity.CREATOR);
        scenicsSpots = in.createTypedArrayList(TScenicSpotListEntity.CREATOR);
        wineshops = in.createTypedArrayList(TWinesShopsEntity.CREATOR);
        tickets = in.createTypedArrayList(TPoiTicketsEntity.CREATOR);
        usercomments = in.readParcelable(TUserCommentsEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The flags from the caller are passed on to each nested Parcelable, so they see the same
        // write context.
        dest.writeParcelable(this.header, i);
        dest.writeParcelable(this.poiInfo, i);
        // The lists are written without class names, so the reader must use the matching element
        // CREATOR.
        dest.writeTypedList(ogcList);
        dest.writeTypedList(scenicsSpots);
        dest.writeTypedList(wineshops);
        dest.writeTypedList(tickets);
        dest.writeParcelable(this.usercomments, i);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The framework looks up this public static field by name to rebuild instances and arrays.
     */
    public static final Creator<TPoiDataEntity> CREATOR = new Creator<TPoiDataEntity>() {
        @Override
        public TPoiDataEntity createFromParcel(Parcel in) {
            return new TPoiDataEntity(in);
        }

        @Override
        public TPoiDataEntity[] newArray(int size) {
            return new TPoiDataEntity[size];
        }
    };

    public TDestinationHeaderEntity getHeader() {
        return header;
    }

    public void setHeader(TDestinationHeaderEntity header) {
        this.header = header;
    }

    public TPoiBaseInfo getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(TPoiBaseInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    public ArrayList<TPoiOGCEntity> getOgcList() {
        return ogcList;
    }

    public void setOgcList(ArrayList<TPoiOGCEntity> ogcList) {
        this.ogcList = ogcList;
    }

    public ArrayList<TScenicSpotListEntity> getScenicsSpots() {
        return scenicsSpots;
    }

    public void setScenicsSpots(ArrayList<TScenicSpotListEntity> scenicsSpots) {
        this.scenicsSpots = scenicsSpots;
    }

    public ArrayList<TWinesShopsEntity> getWineshops() {
        return wineshops;
    }

    public void setWineshops(ArrayList<TWinesShopsEntity> wineshops) {
        this.wineshops = wineshops;
    }

    public ArrayList<TPoiTicketsEntity> getTickets() {
        return tickets;
    }

    public void setTickets(ArrayList<TPoiTicketsEntity> tickets) {
        this.tickets = tickets;
    }

    public TUserCommentsEntity getUsercomments() {
        return usercomments;
    }

    public void setUsercomments(TUserCommentsEntity usercomments) {
        this.usercomments = usercomments;
    }
}
