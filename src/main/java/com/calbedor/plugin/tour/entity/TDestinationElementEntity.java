/*
 * Holds one selectable destination: its code, title, type, checked flag and three position
 * indexes. It moves between components as a Parcelable. writeToParcel and the protected
 * constructor must keep one field order, and the boolean travels as a single byte.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A destination that can be picked for a custom trip; index, parentIndex and grandIndex give its
 * place in the element, tag and state lists of the picker.
 */
public class TDestinationElementEntity implements Parcelable {
    private String code;
    private String title;
    /**
     * Has a setter but no getter, so within this class the type leaves the object only through
     * writeToParcel.
     */
    private int type;
    private boolean checked;
    /**
     * The three indexes default to 0 until set, so an element never given its position points at
     * the first slot of each list.
     */
    private int index;
    private int parentIndex;
    private int grandIndex;

    public TDestinationElementEntity() {
    }

    /**
     * Reads in writeToParcel's order: two strings, an int, a byte for checked, then the three
     * indexes.
     */
    protected TDestinationElementEntity(Parcel in) {
        code = in.readString();
        title = in.readString();
        type = in.readInt();
        // Any nonzero byte counts as true; writeToParcel only ever writes 1 or 0.
        checked = in.readByte() != 0;
        index = in.readInt();
        parentIndex = in.readInt();
        grandIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(title);
        dest.writeInt(type);
        // Parcel has no plain boolean write here, so checked is stored as the byte 1 or 0.
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(index);
        dest.writeInt(parentIndex);
        dest.writeInt(grandIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TDestinationElementEntity> CREATOR = new Creator<TDestinationElementEntity>() {
        @Override
        public TDestinationElementEntity createFromParcel(Parcel in) {
            return new TDestinationElementEntity(in);
        }

        @Override
        public TDestinationElementEntity[] newArray(int size) {
            return new TDestinationElementEntity[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public int getGrandIndex() {
        return grandIndex;
    }

    public void setGrandIndex(int grandIndex) {
        this.grandIndex = grandIndex;
    }
}
