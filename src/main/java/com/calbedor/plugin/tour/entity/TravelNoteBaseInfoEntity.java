/*
 * Groups the data for a single travel note: a series id, a detail entity, share info, a user, an
 * admin int flag, two note lists, a menu list and a suspension entity. Everything passes through
 * an Android Parcel. writeToParcel writes nested objects with writeParcelable and lists with
 * writeTypedList, and the Parcel constructor reads them back in the same order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TravelNoteBaseInfoEntity implements Parcelable{

    private String seriesId;
    private TravelNoteDetailEntity travleNoteInfo;
    private TShareInfoEntity shareInfo;
    private TUserEntity user;
    private int isAdmin;
    /**
     * authorList and poiList share an element type and are written one after the other, so only
     * their read order keeps them apart.
     */
    private ArrayList<TNoteEntity> authorList;
    private ArrayList<TNoteEntity> poiList;
    private List<TMenuEntity> menuList;
    private TSuspensionEntity suspension;

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public TravelNoteDetailEntity getTravleNoteInfo() {
        return travleNoteInfo;
    }

    public void setTravleNoteInfo(TravelNoteDetailEntity travleNoteInfo) {
        this.travleNoteInfo = travleNoteInfo;
    }

    public TShareInfoEntity getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(TShareInfoEntity shareInfo) {
        this.shareInfo = shareInfo;
    }

    public TUserEntity getUser() {
        return user;
    }

    public void setUser(TUserEntity user) {
        this.user = user;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public ArrayList<TNoteEntity> getAuthorList() {
        return authorList;
    }

    /**
     * Stores the list by reference; edits a caller makes afterwards change this entity and the
     * next parcel.
     */
    public void setAuthorList(ArrayList<TNoteEntity> authorList) {
        this.authorList = authorList;
    }

    public ArrayList<TNoteEntity> getPoiList() {
        return poiList;
    }

    public void setPoiList(ArrayList<TNoteEntity> poiList) {
        this.poiList = poiList;
    }

    public List<TMenuEntity> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<TMenuEntity> menuList) {
        this.menuList = menuList;
    }

    public TSuspensionEntity getSuspension() {
        return suspension;
    }

    public void setSuspension(TSuspensionEntity suspension) {
        this.suspension = suspension;
    }

    public TravelNoteBaseInfoEntity(){

    }

    protected TravelNoteBaseInfoEntity(Parcel in) {
        seriesId = in.readString();
        // Each nested object is resolved with its own class's loader, and any of them may come
        // back as null if null was written.
        travleNoteInfo = in.readParcelable(TravelNoteDetailEntity.class.getClassLoader());
        shareInfo = in.readParcelable(TShareInfoEntity.class.getClassLoader());
        user = in.readParcelable(TUserEntity.class.getClassLoader());
        isAdmin = in.readInt();
        // A typed list carries only a length and the element data, with no class names, so the
        // CREATOR passed here must match the element type that was written.
        authorList = in.createTypedArrayList(TNoteEntity.CREATOR);
        poiList = in.createTypedArrayList(TNoteEntity.CREATOR);
        // menuList is declared as a List but is filled here with an ArrayList, or with null for a
        // list that was written as null.
        menuList = in.createTypedArrayList(TMenuEntity.CREATOR);
        suspension = in.readParcelable(TSuspensionEntity.class.getClassLoader());
    }

    public static final Creator<TravelNoteBaseInfoEntity> CREATOR = new Creator<TravelNoteBaseInfoEntity>() {
        @Override
        public TravelNoteBaseInfoEntity createFromParcel(Parcel in) {
            return new TravelNoteBaseInfoEntity(in);
        }

        @Override
        public TravelNoteBaseInfoEntity[] newArray(int size) {
            return new TravelNoteBaseInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seriesId);
        dest.writeParcelable(travleNoteInfo, flags);
        dest.writeParcelable(shareInfo, flags);
        dest.writeParcelable(user, flags);
        dest.writeInt(isAdmin);
        dest.writeTypedList(authorList);
        dest.writeTypedList(poiList);
        dest.writeTypedList(menuList);
        dest.writeParcelable(suspension, flags);
    }
}
