/*
 * Mutable passenger record that can cross screens through a Parcel and be duplicated with clone.
 * Fields go into the parcel in declaration order. The two document lists use writeTypedList and
 * are rebuilt with TCredentialEntity.CREATOR, and the selected flag comes last as a byte. Code
 * that edits a cloned passenger's documents must allow for the original seeing the same edits.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A frequent passenger of the user. The server sends the documents as
 * userGuestCredentialResponseList; saving sends them as userGuestCredentialRequestList. type 1
 * marks the "add passenger" cell of the order page.
 */
public class TOrderGuestEntity implements Parcelable, Cloneable {
    /**
     * Has a getter but no setter. Apart from the Parcel constructor, nothing in this class assigns
     * it, so a new instance keeps 0.
     */
    private int id;
    private String userId;
    private String chnName;
    private String engFirstName;
    private String engLastName;
    private String birthday;
    private String sex;
    private String mobile;
    private int type;
    private ArrayList<TCredentialEntity> userGuestCredentialResponseList;
    private ArrayList<TCredentialEntity> userGuestCredentialRequestList;
    /**
     * Written into the parcel along with the data, so a passenger rebuilt on the other side keeps
     * its selection.
     */
    private boolean selected;

    public TOrderGuestEntity() {
    }

    protected TOrderGuestEntity(Parcel in) {
        id = in.readInt();
        userId = in.readString();
        chnName = in.readString();
        engFirstName = in.readString();
        engLastName = in.readString();
        birthday = in.readString();
        sex = in.readString();
        mobile = in.readString();
        type = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given null, so a null list
        // survives the round trip as null rather than as an empty list.
        userGuestCredentialResponseList = in.createTypedArrayList(TCredentialEntity.CREATOR);
        userGuestCredentialRequestList = in.createTypedArrayList(TCredentialEntity.CREATOR);
        // writeToParcel writes 1 for true and 0 for false, and any nonzero byte reads back as
        // true.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(userId);
        dest.writeString(chnName);
        dest.writeString(engFirstName);
        dest.writeString(engLastName);
        dest.writeString(birthday);
        dest.writeString(sex);
        dest.writeString(mobile);
        dest.writeInt(type);
        // The response list is written before the request list, matching the read order. Swapping
        // the two lines would hand each list's documents to the other.
        dest.writeTypedList(userGuestCredentialResponseList);
        dest.writeTypedList(userGuestCredentialRequestList);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TOrderGuestEntity> CREATOR = new Creator<TOrderGuestEntity>() {
        @Override
        public TOrderGuestEntity createFromParcel(Parcel in) {
            return new TOrderGuestEntity(in);
        }

        @Override
        public TOrderGuestEntity[] newArray(int size) {
            return new TOrderGuestEntity[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChnName() {
        return chnName;
    }

    public void setChnName(String chnName) {
        this.chnName = chnName;
    }

    public String getEngFirstName() {
        return engFirstName;
    }

    public void setEngFirstName(String engFirstName) {
        this.engFirstName = engFirstName;
    }

    public String getEngLastName() {
        return engLastName;
    }

    public void setEngLastName(String engLastName) {
        this.engLastName = engLastName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<TCredentialEntity> getUserGuestCredentialResponseList() {
        return userGuestCredentialResponseList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to it show up
     * here.
     */
    public void setUserGuestCredentialResponseList(ArrayList<TCredentialEntity> userGuestCredentialResponseList) {
        this.userGuestCredentialResponseList = userGuestCredentialResponseList;
    }

    public ArrayList<TCredentialEntity> getUserGuestCredentialRequestList() {
        return userGuestCredentialRequestList;
    }

    public void setUserGuestCredentialRequestList(ArrayList<TCredentialEntity> userGuestCredentialRequestList) {
        this.userGuestCredentialRequestList = userGuestCredentialRequestList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A shallow copy: the copy has its own selected flag and names, but shares the document
     * lists with this passenger.
     */
    @Override
    public TOrderGuestEntity clone() {
        try {
            // Object.clone copies every field value. The ArrayList references are copied as they
            // are, so adding a document to the copy's response list also adds it to the
            // original's.
            return (TOrderGuestEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here. The catch only
            // satisfies the checked exception, and AssertionError marks the branch as one that
            // should never run.
            throw new AssertionError(e);
        }
    }
}
