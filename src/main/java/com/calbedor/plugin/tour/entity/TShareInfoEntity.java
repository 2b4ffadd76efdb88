/*
 * Bundles everything a share action needs (title, text, a general link, a separate WeChat link and
 * four image URLs) so it can travel in an Intent as a Parcel. All eight fields are strings written
 * and read in one fixed order. Inserting a field anywhere but the same place in both methods would
 * shift every later value into the wrong field with no error. There are no setters, so the object
 * is filled only by deserialization or from a Parcel.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a page shares: title, text, link and pictures (imageUrlForWX for WeChat, baseImageUrl for
 * the poster).
 */
public class TShareInfoEntity implements Parcelable {
    private String title;
    private String content;
    private String url;
    private String wxShareUrl;
    private String imageUrl;
    private String imageUrl2;
    private String imageUrlForWX;
    private String baseImageUrl;

    public TShareInfoEntity() {
    }

    /**
     * Eight readString calls in write order. A null written by writeString reads back as null, so
     * absent links and images survive the round trip.
     */
    protected TShareInfoEntity(Parcel in) {
        title = in.readString();
        content = in.readString();
        url = in.readString();
        wxShareUrl = in.readString();
        imageUrl = in.readString();
        imageUrl2 = in.readString();
        imageUrlForWX = in.readString();
        baseImageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(wxShareUrl);
        dest.writeString(imageUrl);
        dest.writeString(imageUrl2);
        dest.writeString(imageUrlForWX);
        dest.writeString(baseImageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TShareInfoEntity> CREATOR = new Creator<TShareInfoEntity>() {
        @Override
        public TShareInfoEntity createFromParcel(Parcel in) {
            return new TShareInfoEntity(in);
        }

        @Override
        public TShareInfoEntity[] newArray(int size) {
            return new TShareInfoEntity[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getWxShareUrl() {
        return wxShareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public String getImageUrlForWX() {
        return imageUrlForWX;
    }

    public String getBaseImageUrl() {
        return baseImageUrl;
    }
}
