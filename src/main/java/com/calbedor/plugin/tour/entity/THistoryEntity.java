package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class THistoryEntity implements Parcelable {
    /**
     * Boxed so it can be null; the Parcel form records that case with the flag byte instead of a
     * value.
     */
    private Long id;
    private String objId;
    private String categoryId;
    private String musicTitle;
    private String musicDownloadUrl;
    private String musicLocalPath;
    private int type;
    private long timeStamp;// 操作时间

    private int count;// 多图数量
    private int index;// 当前所选index

    private int stickerType;// 贴纸type

    private String scrollHeight;// 滚动字幕高度
    private String stickerUrl;// 贴纸url
    private String stickerText;// 贴纸文字

    /**
     * Reads in the exact order writeToParcel writes: flag byte, optional id, five strings, type,
     * timeStamp, count, index, stickerType, then three strings.
     */
    protected THistoryEntity(Parcel in) {
        // A flag of 0 means no id was written, so nothing more is read for it; any other value
        // means a long follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        objId = in.readString();
        categoryId = in.readString();
        musicTitle = in.readString();
        musicDownloadUrl = in.readString();
        musicLocalPath = in.readString();
        type = in.readInt();
        timeStamp = in.readLong();
        count = in.readInt();
        index = in.readInt();
        stickerType = in.readInt();
        scrollHeight = in.readString();
        stickerUrl = in.readString();
        stickerText = in.readString();
    }

    /**
     * Stores every argument as given, including null for id and for any String.
     */
    public THistoryEntity(Long id, String objId, String categoryId, String musicTitle, String musicDownloadUrl, String musicLocalPath, int type, long timeStamp, int count, int index, int stickerType, String scrollHeight, String stickerUrl, String stickerText) {
        this.id = id;
        this.objId = objId;
        this.categoryId = categoryId;
        this.musicTitle = musicTitle;
        this.musicDownloadUrl = musicDownloadUrl;
        this.musicLocalPath = musicLocalPath;
        this.type = type;
        this.timeStamp = timeStamp;
        this.count = count;
        this.index = index;
        this.stickerType = stickerType;
        this.scrollHeight = scrollHeight;
        this.stickerUrl = stickerUrl;
        this.stickerText = stickerText;
    }

    /**
     * Leaves id and every String null and every number 0 until setters run.
     */
    public THistoryEntity() {
    }

    public static final Creator<THistoryEntity> CREATOR = new Creator<THistoryEntity>() {
        @Override
        public THistoryEntity createFromParcel(Parcel in) {
            return new THistoryEntity(in);
        }

        @Override
        public THistoryEntity[] newArray(int size) {
            return new THistoryEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the flag first lets the reader tell a null id apart, and avoids unboxing a null
        // id, which would throw a NullPointerException in writeLong.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // Strings may be null; writeString records that and readString returns null for it.
        dest.writeString(objId);
        dest.writeString(categoryId);
        dest.writeString(musicTitle);
        dest.writeString(musicDownloadUrl);
        dest.writeString(musicLocalPath);
        dest.writeInt(type);
        // timeStamp is written as a long, matching readLong; swapping it with the neighbouring
        // ints would shift every later field.
        dest.writeLong(timeStamp);
        dest.writeInt(count);
        dest.writeInt(index);
        dest.writeInt(stickerType);
        dest.writeString(scrollHeight);
        dest.writeString(stickerUrl);
        dest.writeString(stickerText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    public void setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }

    public String getMusicDownloadUrl() {
        return musicDownloadUrl;
    }

    public void setMusicDownloadUrl(String musicDownloadUrl) {
        this.musicDownloadUrl = musicDownloadUrl;
    }

    public String getMusicLocalPath() {
        return musicLocalPath;
    }

    public void setMusicLocalPath(String musicLocalPath) {
        this.musicLocalPath = musicLocalPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStickerType() {
        return stickerType;
    }

    public void setStickerType(int stickerType) {
        this.stickerType = stickerType;
    }

    public String getScrollHeight() {
        return scrollHeight;
    }

    public void setScrollHeight(String scrollHeight) {
        this.scrollHeight = scrollHeight;
    }

    public String getStickerUrl() {
        return stickerUrl;
    }

    public void setStickerUrl(String stickerUrl) {
        this.stickerUrl = stickerUrl;
    }

    public String getStickerText() {
        return stickerText;
    }

    public void setStickerText(String stickerText) {
        this.stickerText = stickerText;
    }
}
