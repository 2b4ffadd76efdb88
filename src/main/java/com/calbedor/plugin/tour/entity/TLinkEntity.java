/*
 * Carries a link's title, target and an int position through a Parcel. writeToParcel writes title,
 * link, then position, and the protected constructor reads them back in that order, so the two
 * methods must change together.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A link inside a short content text; position is where its title starts in the text.
 */
public class TLinkEntity implements Parcelable {
    private String title;
    private String link;
    /**
     * Defaults to 0 when never set, which puts the title at the very start of the text.
     */
    private int position;

    public TLinkEntity() {
    }

    /**
     * Reads two strings and then one int. A mismatch in type or order with writeToParcel would
     * shift every value read after it.
     */
    protected TLinkEntity(Parcel in) {
        title = in.readString();
        link = in.readString();
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(link);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TLinkEntity> CREATOR = new Creator<TLinkEntity>() {
        @Override
        public TLinkEntity createFromParcel(Parcel in) {
            return new TLinkEntity(in);
        }

        @Override
        public TLinkEntity[] newArray(int size) {
            return new TLinkEntity[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
