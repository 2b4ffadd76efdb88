/*
 * Holds a menu entry's id, title, position index and two flags, and passes it between components
 * as a Parcelable. Every field can be changed, so a menu list can be built and then have its check
 * marks moved. The parcel format is an int, a string, an int and then two bytes for the flags.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A menu entry of a strategy article. Second-level entries follow their first-level entry and
 * keep its index.
 */
public class TGuideMenuEntity implements Parcelable {
    private int menuId;
    private String title;
    /**
     * Defaults to 0 until set, so an entry never given an index groups with the first top-level
     * entry.
     */
    private int index;
    /**
     * true marks a second-level entry; any nonzero parcel byte restores it as true.
     */
    private boolean second;
    /**
     * The current-entry mark; it is stored after second, so the two bytes must never trade places.
     */
    private boolean check;

    public TGuideMenuEntity() {
    }

    /**
     * Reads menuId, title and index, then the second and check bytes, mirroring writeToParcel
     * exactly.
     */
    protected TGuideMenuEntity(Parcel in) {
        menuId = in.readInt();
        title = in.readString();
        index = in.readInt();
        second = in.readByte() != 0;
        check = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(menuId);
        dest.writeString(title);
        dest.writeInt(index);
        dest.writeByte((byte) (second ? 1 : 0));
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TGuideMenuEntity> CREATOR = new Creator<TGuideMenuEntity>() {
        @Override
        public TGuideMenuEntity createFromParcel(Parcel in) {
            return new TGuideMenuEntity(in);
        }

        @Override
        public TGuideMenuEntity[] newArray(int size) {
            return new TGuideMenuEntity[size];
        }
    };

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSecond() {
        return second;
    }

    public void setSecond(boolean second) {
        this.second = second;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
