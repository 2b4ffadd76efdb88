/*
 * Holds one picture item and passes it through Android Parcels. The item has an id, a title, image
 * and panorama URLs, two counters, a voice flag and a type code. Its only constructor takes a
 * Parcel and is protected, so outside this package and its subclasses, instances come from CREATOR
 * when the platform unparcels them. Four strings and then four ints are written and read in the
 * same order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TPictureEntity implements Parcelable{
    private String codeId;
    private String title;
    private String imgUrl;
    private String panoramaUrl;
    private int panoCount;
    private int tavelCount;
    private int voiceFlag;
    private int type;

    /**
     * Reads codeId, title, imgUrl and panoramaUrl, then panoCount, tavelCount, voiceFlag and type.
     * The order must match writeToParcel exactly, because each int is matched by position, not by
     * name.
     */
    protected TPictureEntity(Parcel in) {
        codeId = in.readString();
        title = in.readString();
        imgUrl = in.readString();
        panoramaUrl = in.readString();
        panoCount = in.readInt();
        tavelCount = in.readInt();
        voiceFlag = in.readInt();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parameter i, the write flags, is not used because no nested Parcelable is written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(codeId);
        parcel.writeString(title);
        parcel.writeString(imgUrl);
        parcel.writeString(panoramaUrl);
        parcel.writeInt(panoCount);
        parcel.writeInt(tavelCount);
        parcel.writeInt(voiceFlag);
        parcel.writeInt(type);
    }
    /**
     * The only way shown here to obtain a new instance outside subclasses and the package;
     * newArray serves typed array reads.
     */
    public static final Creator<TPictureEntity> CREATOR = new Creator<TPictureEntity>() {
        @Override
        public TPictureEntity createFromParcel(Parcel in) {
            return new TPictureEntity(in);
        }

        @Override
        public TPictureEntity[] newArray(int size) {
            return new TPictureEntity[size];
        }
    };

    /**
     * The setters let an unparcelled instance be changed in place; the values are stored without
     * checks.
     */
    public String getCodeId() {
        return codeId;
    }
    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getImgUrl() {
        return imgUrl;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public String getPanoramaUrl() {
        return panoramaUrl;
    }
    public void setPanoramaUrl(String panoramaUrl) {
        this.panoramaUrl = panoramaUrl;
    }
    public int getPanoCount() {
        return panoCount;
    }
    public void setPanoCount(int panoCount) {
        this.panoCount = panoCount;
    }
    public int getTavelCount() {
        return tavelCount;
    }
    public void setTavelCount(int tavelCount) {
        this.tavelCount = tavelCount;
    }
    public int getVoiceFlag() {
        return voiceFlag;
    }
    public void setVoiceFlag(int voiceFlag) {
        this.voiceFlag = voiceFlag;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

}
