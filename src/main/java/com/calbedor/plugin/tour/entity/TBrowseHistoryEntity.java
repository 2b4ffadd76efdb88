/*
 * Holds one browse history row as read, plus a selected flag that only setSelected changes. It is
 * Parcelable so it can travel between screens. All other fields have getters only.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the user's browse history. type says what was browsed (0 travel note, 5 short
 * content, 9 strategy article, 20 province, 21 city, 22 place, 30 theme); hId is the history
 * row's own id, used to delete it.
 */
public class TBrowseHistoryEntity implements Parcelable {
    private int hId;
    private int type;
    private int objId;
    private String objIdStr;
    private String title;
    private boolean selected;

    public TBrowseHistoryEntity() {
    }

    /**
     * Reads three ints, two strings and a byte in the order writeToParcel writes them; both
     * methods must change together.
     */
    protected TBrowseHistoryEntity(Parcel in) {
        hId = in.readInt();
        type = in.readInt();
        objId = in.readInt();
        objIdStr = in.readString();
        title = in.readString();
        // The boolean is parcelled as a byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hId);
        dest.writeInt(type);
        dest.writeInt(objId);
        dest.writeString(objIdStr);
        dest.writeString(title);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TBrowseHistoryEntity> CREATOR = new Creator<TBrowseHistoryEntity>() {
        @Override
        public TBrowseHistoryEntity createFromParcel(Parcel in) {
            return new TBrowseHistoryEntity(in);
        }

        @Override
        public TBrowseHistoryEntity[] newArray(int size) {
            return new TBrowseHistoryEntity[size];
        }
    };

    public int gethId() {
        return hId;
    }

    public int getType() {
        return type;
    }

    public int getObjId() {
        return objId;
    }

    public String getObjIdStr() {
        return objIdStr;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
