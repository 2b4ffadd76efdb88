/*
 * Holds one media album's id, name, image count and cover reference, all as strings, and flattens
 * them into an Android Parcel. writeToParcel and the Parcel constructor, reached through CREATOR,
 * must keep the same field order. Keeping the id as text also suits the sample above, whose
 * album_id 4887808894 is larger than Integer.MAX_VALUE (2147483647) and would not fit an int.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TMediaAlbumEntity implements Parcelable {
    /*
     * {
                "album_id": 4887808894,
                "album_name": "最近导入",
                "images_count": 5,
                "album_cover": "content://media/external/images/media/39"
            }
     * */

    private String albumId;
    private String albumName;
    /**
     * The sample gives images_count as the number 5, but it is stored here as text, so a caller
     * that needs a count must parse it.
     */
    private String imagesCount;

    private String albumCover;

    /**
     * Reads the four strings in exactly the order writeToParcel wrote them. Each readString
     * returns null where a null was written, so unset fields come back as null after a round trip.
     */
    protected TMediaAlbumEntity(Parcel in) {
        albumId = in.readString();
        albumName = in.readString();
        imagesCount = in.readString();
        albumCover = in.readString();
    }

    public TMediaAlbumEntity(String albumId, String albumName, String imagesCount, String albumCover) {
        this.albumId = albumId;
        this.albumName = albumName;
        this.imagesCount = imagesCount;
        this.albumCover = albumCover;
    }

    public TMediaAlbumEntity() {
    }

    /**
     * The Android framework looks up this static field by name to rebuild instances. newArray only
     * allocates an array of nulls.
     */
    public static final Creator<TMediaAlbumEntity> CREATOR = new Creator<TMediaAlbumEntity>() {
        @Override
        public TMediaAlbumEntity createFromParcel(Parcel in) {
            return new TMediaAlbumEntity(in);
        }

        @Override
        public TMediaAlbumEntity[] newArray(int size) {
            return new TMediaAlbumEntity[size];
        }
    };

    /**
     * This order is the wire format: albumId, albumName, imagesCount, albumCover. Adding or moving
     * a field means changing the Parcel constructor in the same way, because parcel values carry
     * no names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albumId);
        dest.writeString(albumName);
        dest.writeString(imagesCount);
        dest.writeString(albumCover);
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getImagesCount() {
        return imagesCount;
    }

    public void setImagesCount(String imagesCount) {
        this.imagesCount = imagesCount;
    }

    public String getAlbumCover() {
        return albumCover;
    }

    public void setAlbumCover(String albumCover) {
        this.albumCover = albumCover;
    }
}
