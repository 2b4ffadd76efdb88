/*
 * Holds one picture's data for both local uploads and server images, and passes it between screens
 * as a Parcelable. The parcel layout is long and mixed: strings, then three ints, more strings, an
 * int and a double. writeToParcel and the protected constructor must list the twenty fields in
 * exactly the same order. Most fields have a getter and a setter, so upload code can update path,
 * state and progress in place.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture. A local one being picked and uploaded carries path, compressorPath, imageName,
 * uploadState and progress; one from the server carries url (or imageUrl, imgUrl,
 * imageUrl1020), its size, text, place and date. KEY names it in intents and bundles.
 */
public class TImageEntity implements Parcelable {
    /**
     * Shared key string, so the sender and the receiver of an intent or bundle use the same name.
     */
    public static final String KEY = "TImageEntity";

    private String id;
    private String url;
    private String imageUrl;
    private String imgUrl;
    private String imageUrl1020;
    private String title;
    private String content;
    private String location;
    private String date;
    private String longitude;
    private String latitude;
    /**
     * Width and height stay 0 until set, so any code dividing by them to get an aspect ratio must
     * handle an unsized image.
     */
    private int width;
    private int height;
    private int userId;
    private String poiName;
    private String path;
    private String compressorPath;
    private String imageName;
    /**
     * An integer upload state with no checks in the setter; the class itself gives no meaning to
     * its values.
     */
    private int uploadState;
    /**
     * Upload progress as a double; setProgress accepts any value and enforces no range.
     */
    private double progress;

    public TImageEntity() {
    }

    /**
     * Fills only url and content, leaving every other string null and every number 0.
     */
    public TImageEntity(String url, String content) {
        this.url = url;
        this.content = content;
    }

    /**
     * Reads the eleven strings from id to latitude, then width, height and userId as ints, then
     * poiName through imageName, then uploadState and progress. This must match writeToParcel
     * field for field.
     */
    protected TImageEntity(Parcel in) {
        id = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        imgUrl = in.readString();
        imageUrl1020 = in.readString();
        title = in.readString();
        content = in.readString();
        location = in.readString();
        date = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        width = in.readInt();
        height = in.readInt();
        userId = in.readInt();
        poiName = in.readString();
        path = in.readString();
        compressorPath = in.readString();
        imageName = in.readString();
        uploadState = in.readInt();
        // progress is read as a double last, matching the final writeDouble; reading it as another
        // type would corrupt the value.
        progress = in.readDouble();
    }

    /**
     * Writes every field, including local upload state, so an image keeps its path and progress
     * when handed to another screen.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(imgUrl);
        dest.writeString(imageUrl1020);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(location);
        dest.writeString(date);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(userId);
        dest.writeString(poiName);
        dest.writeString(path);
        dest.writeString(compressorPath);
        dest.writeString(imageName);
        dest.writeInt(uploadState);
        dest.writeDouble(progress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TImageEntity> CREATOR = new Creator<TImageEntity>() {
        @Override
        public TImageEntity createFromParcel(Parcel in) {
            return new TImageEntity(in);
        }

        @Override
        public TImageEntity[] newArray(int size) {
            return new TImageEntity[size];
        }
    };

    /**
     * id has a setter but no getter here, so it leaves the object only through writeToParcel.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImageUrl1020() {
        return imageUrl1020;
    }

    public void setImageUrl1020(String imageUrl1020) {
        this.imageUrl1020 = imageUrl1020;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Longitude and latitude are kept as strings and are set only; within this class they are read
     * only by writeToParcel.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * poiName has a getter but no setter, so it is filled only from outside the setters or from a
     * parcel.
     */
    public String getPoiName() {
        return poiName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressorPath() {
        return compressorPath;
    }

    public void setCompressorPath(String compressorPath) {
        this.compressorPath = compressorPath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }
}
