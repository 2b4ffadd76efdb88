/*
 * Bundles a draft's current chapter, its cover and the full chapter list, so the draft can pass
 * between Android components as one Parcelable. The two single objects go through writeParcelable
 * and the list through writeTypedList. The Parcel constructor reads all three back in that same
 * order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DraftCacheEntity implements Parcelable {
    private TChapterEntity chapterEntity;
    private TCoverEntity coverEntity;
    /**
     * The getter and setter hand out this same list object, so changes made through either are
     * seen by the entity.
     */
    private ArrayList<TChapterEntity> chapterList;

    public DraftCacheEntity() {
    }

    public TChapterEntity getChapterEntity() {
        return chapterEntity;
    }

    public void setChapterEntity(TChapterEntity chapterEntity) {
        this.chapterEntity = chapterEntity;
    }

    public TCoverEntity getCoverEntity() {
        return coverEntity;
    }

    public void setCoverEntity(TCoverEntity coverEntity) {
        this.coverEntity = coverEntity;
    }

    public ArrayList<TChapterEntity> getChapterList() {
        return chapterList;
    }

    public void setChapterList(ArrayList<TChapterEntity> chapterList) {
        this.chapterList = chapterList;
    }

    protected DraftCacheEntity(Parcel in) {
        chapterEntity = in.readParcelable(TChapterEntity.class.getClassLoader());
        coverEntity = in.readParcelable(TCoverEntity.class.getClassLoader());
        // A null list is written as a length marker of -1 and comes back null, not empty; each
        // element is rebuilt with TChapterEntity.CREATOR.
        chapterList = in.createTypedArrayList(TChapterEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(chapterEntity, flags);
        dest.writeParcelable(coverEntity, flags);
        // Must stay third to match the read order in the Parcel constructor.
        dest.writeTypedList(chapterList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DraftCacheEntity> CREATOR = new Creator<DraftCacheEntity>() {
        @Override
        public DraftCacheEntity createFromParcel(Parcel in) {
            return new DraftCacheEntity(in);
        }

        @Override
        public DraftCacheEntity[] newArray(int size) {
            return new DraftCacheEntity[size];
        }
    };
}
