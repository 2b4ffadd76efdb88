/*
 * Holds one filter group (a title, a type code, a selected flag, a list of TFilterTemEntity
 * options, and several toggle and sort settings) and carries it between Android components as a
 * Parcelable. The Parcel constructor reads values in exactly the order writeToParcel writes them,
 * and CREATOR hands each parcel to that constructor, so all three must change together.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TFilterTemListEntity implements Parcelable{
    private String title;   //标题
    private int type;       //类型

    private boolean isSelect;       //是否选中

    private ArrayList<TFilterTemEntity> tems;   //选择项

    private boolean onlyThrough;    //是否只看直飞

    private int priceSort;          //价格排序

    private boolean screeShare;     //是否筛选共享

    private int timeSort;           //时间排序

    public TFilterTemListEntity(){

    }

    /**
     * Reads fields in writeToParcel's order, which differs from the declaration order. A mismatch
     * would shift every later value, for example reading an int where a single byte was written.
     * Each boolean is rebuilt from one byte, with any nonzero value meaning true.
     */
    protected TFilterTemListEntity(Parcel in) {
        tems = in.createTypedArrayList(TFilterTemEntity.CREATOR);
        title = in.readString();
        onlyThrough = in.readByte() != 0;
        isSelect = in.readByte() != 0;
        priceSort = in.readInt();
        screeShare = in.readByte() != 0;
        timeSort = in.readInt();
        type = in.readInt();
    }

    /**
     * The option list goes first. A null list is written as a length of -1, and
     * createTypedArrayList turns that back into null, so tems can still be null after a round
     * trip. Each boolean takes one byte, 1 for true and 0 for false.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(tems);
        dest.writeString(title);
        dest.writeByte((byte) (onlyThrough ? 1 : 0));
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeInt(priceSort);
        dest.writeByte((byte) (screeShare ? 1 : 0));
        dest.writeInt(timeSort);
        dest.writeInt(type);
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel.readParcelable and createTypedArrayList build this type. newArray only allocates
     * an empty array of the requested size.
     */
    public static final Creator<TFilterTemListEntity> CREATOR = new Creator<TFilterTemListEntity>() {
        @Override
        public TFilterTemListEntity createFromParcel(Parcel in) {
            return new TFilterTemListEntity(in);
        }

        @Override
        public TFilterTemListEntity[] newArray(int size) {
            return new TFilterTemListEntity[size];
        }
    };

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by this
     * object.
     */
    public ArrayList<TFilterTemEntity> getTems() {
        return tems;
    }

    public void setTems(ArrayList<TFilterTemEntity> tems) {
        this.tems = tems;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isOnlyThrough() {
        return onlyThrough;
    }

    public void setOnlyThrough(boolean onlyThrough) {
        this.onlyThrough = onlyThrough;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getPriceSort() {
        return priceSort;
    }

    public void setPriceSort(int priceSort) {
        this.priceSort = priceSort;
    }

    public boolean isScreeShare() {
        return screeShare;
    }

    public void setScreeShare(boolean screeShare) {
        this.screeShare = screeShare;
    }

    public int getTimeSort() {
        return timeSort;
    }

    public void setTimeSort(int timeSort) {
        this.timeSort = timeSort;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
