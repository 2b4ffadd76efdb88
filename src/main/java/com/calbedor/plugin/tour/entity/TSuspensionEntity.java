/*
 * Stores one object reference with its link, image, type code and an overdue flag, and passes it
 * between Android components as a Parcelable. Reading and writing follow the declaration order of
 * the five fields. The only constructor takes a Parcel, so outside code gets instances from
 * CREATOR.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TSuspensionEntity implements Parcelable {
    private int objId;//专题id
    private String linkUrl;
    /**
     * The codes are listed beside the field; the int is kept and parcelled as given, with no
     * check.
     */
    private int objType; // 1车系 2视频频道 3图转文 4转赛打车 5热聊
    /**
     * An int flag rather than a boolean, written with writeInt and read with readInt, so any int
     * value passes through unchanged.
     */
    private int isOverdue;
    private String imgUrl;

    /**
     * 实现从Parcel容器中读取传递数据值，封装成对象返回逻辑层
     */
    protected TSuspensionEntity(Parcel in) {
        // Ints and strings alternate here, so swapping the order of any two reads would put values
        // into the wrong fields.
        objId = in.readInt();
        linkUrl = in.readString();
        objType = in.readInt();
        isOverdue = in.readInt();
        imgUrl = in.readString();
    }

    /**
     * 封装parcel容器，保存对象中的字段到容器中
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(objId);
        dest.writeString(linkUrl);
        dest.writeInt(objType);
        dest.writeInt(isOverdue);
        dest.writeString(imgUrl);
    }

    /**
     * 便携类内容接口描述，默认返回0即可
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getObjId() {
        return objId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public int getIsOverdue() {
        return isOverdue;
    }

    public void setIsOverdue(int isOverdue) {
        this.isOverdue = isOverdue;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public static final Creator<TSuspensionEntity> CREATOR = new Creator<TSuspensionEntity>() {
        @Override
        public TSuspensionEntity createFromParcel(Parcel in) {
            return new TSuspensionEntity(in);
        }

        @Override
        public TSuspensionEntity[] newArray(int size) {
            return new TSuspensionEntity[size];
        }
    };
}
