/*
 * One tag-like item that can be a tag, a topic or a place. It carries both a code and name pair
 * and a title, a numeric type, and a check flag for selection. It passes through a Parcel as three
 * strings, then the int type, then the flag as a byte, and the Parcel constructor reads them back
 * in that order. Code, name and check have setters, so a selection screen can build or toggle
 * items, while title and type come only from deserialization or a Parcel.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag, topic or place attached to a travel note or short content. Theme lists use code and
 * name; the feeds show title and tell kinds apart by type (a topic is shown when its type is 80).
 */
public class TagEntity implements Parcelable {
    private String code;
    private String name;
    private String title;
    private int type;
    private boolean check;

    public TagEntity() {
    }

    protected TagEntity(Parcel in) {
        code = in.readString();
        name = in.readString();
        title = in.readString();
        type = in.readInt();
        // The flag is written as 1 or 0, and any nonzero byte is read back as true.
        check = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TagEntity> CREATOR = new Creator<TagEntity>() {
        @Override
        public TagEntity createFromParcel(Parcel in) {
            return new TagEntity(in);
        }

        @Override
        public TagEntity[] newArray(int size) {
            return new TagEntity[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
