/*
 * Holds one photo's id, local path, optional URL, coordinates, location, timestamp and a selection
 * flag. It can be passed either by Java serialization or through an Android Parcel. Four
 * constructors cover different starting data: id and path, id and path with coordinates and time,
 * id with a selection state, or a URL alone. The Parcel form writes the id, five strings, the
 * selection flag and the url in a fixed order, and the Parcel constructor mirrors it.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TPhotoItem implements Serializable,Parcelable{
    /**
     * A fixed version id for Java serialization; changing it makes instances serialized earlier
     * unreadable.
     */
    private static final long serialVersionUID = 8682674788506891598L;
    private int photoID;
    private boolean select;
    private  String path;
    /**
     * Only the five-argument constructor and the Parcel constructor replace these starting values;
     * the other constructors keep them.
     */
    private String longitude="";
    private String latitude="";
    private String location;
    private String dateMills;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static String KEY="TPhotoItem";
    /**
     * Starts unselected, with no url, location or date set.
     */
    public TPhotoItem(int photoId,String path){
        this.photoID=photoId;
        this.select=false;
        this.path=path;

    }
    /**
     * Leaves select false; longitude and latitude take the given values even if they are null.
     */
    public TPhotoItem(int photoId,String path,String longitude,String latitude,String dateMills){
        this.photoID=photoId;
        this.path=path;
        this.longitude=longitude;
        this.latitude=latitude;
        this.dateMills=dateMills;

    }

    public TPhotoItem(int photoId,boolean selected){
        this.photoID=photoId;
        this.select=selected;
    }

    /**
     * Builds an item from a URL alone: it is selected from the start, photoID is fixed at 17 and
     * path is left null.
     */
    public TPhotoItem(String url){
        this.photoID=17;
        this.select=true;
        this.url=url;
    }

    /**
     * Reads one int and five strings, then the select flag and the url, matching writeToParcel's order.
     */
    public TPhotoItem(Parcel in){
        this.photoID=in.readInt();
        this.path=in.readString();
        this.longitude=in.readString();
        this.latitude=in.readString();
        this.location=in.readString();
        this.dateMills=in.readString();
        // The flag is inverted, so 0 means selected. With select true, writeToParcel writes 0 and
        // this line reads 0==0 as true; any non-zero value reads as false.
        this.select=in.readInt()==0;
        this.url=in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(photoID);
        parcel.writeString(path);
        parcel.writeString(longitude);
        parcel.writeString(latitude);
        parcel.writeString(location);
        parcel.writeString(dateMills);
        // Writes 0 for selected and 1 for not selected; the Parcel constructor depends on this
        // encoding.
        parcel.writeInt(select?0:1);
        parcel.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TPhotoItem> CREATOR=new Creator<TPhotoItem>(){
        @Override
        public TPhotoItem createFromParcel(Parcel parcel) {
            return new TPhotoItem(parcel);
        }

        @Override
        public TPhotoItem[] newArray(int i) {
            return new TPhotoItem[i];
        }
    };


    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public int getPhotoID() {
        return photoID;
    }
    public void setPhotoID(int photoID) {
        this.photoID = photoID;
    }
    public boolean isSelect() {
        return select;
    }
    public void setSelect(boolean select) {
        this.select = select;
    }
    public String getLongitude() {
        return longitude;
    }
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    public String getLatitude() {
        return latitude;
    }
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getDateMills() {
        return dateMills;
    }
    public void setDateMills(String dateMills) {
        this.dateMills = dateMills;
    }

    /**
     * Shows only photoID and select; path, url and coordinates are left out.
     */
    @Override
    public String toString() {
        return "TPhotoItem [photoID=" + photoID +
                ", select=" + select +
                "]";
    }
}
