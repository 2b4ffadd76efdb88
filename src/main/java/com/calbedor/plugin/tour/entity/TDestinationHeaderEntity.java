/*
 * Holds the header of a destination page: a title, an image link, image and panorama counts, a
 * viewer count, an author id and an image type. It also holds a nested TShareInfoEntity. As a
 * Parcelable, it writes the nested share info first and then the plain fields. The Parcel
 * constructor reads them back in that same order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TDestinationHeaderEntity implements Parcelable{
    //图片累计个数
    private int imgCount;
//    参与人数
    private int viewConunt;
//    全景个数
    private int panoCount;
//    头标题
    private String title;
//    图片链接
    private String imgUrl;
    //头图分享信息
    private TShareInfoEntity shareInfo;
//    对应作者id
    private String objId;
    //图片类型默认为1，如果为2，则为全景图
    private int imageType;

    public TShareInfoEntity getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(TShareInfoEntity shareInfo) {
        this.shareInfo = shareInfo;
    }

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public int getPanoCount() {
        return panoCount;
    }

    public void setPanoCount(int panoCount) {
        this.panoCount = panoCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public int getViewConunt() {
        return viewConunt;
    }

    public void setViewConunt(int viewConunt) {
        this.viewConunt = viewConunt;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public TDestinationHeaderEntity() {
    }

    /**
     * shareInfo comes first in the parcel. Its class loader is passed so that readParcelable can
     * resolve the nested class. If writeParcelable stored a null shareInfo, it comes back as null.
     */
    protected TDestinationHeaderEntity(Parcel in) {
        shareInfo = in.readParcelable(TShareInfoEntity.class.getClassLoader());
        imgCount = in.readInt();
        panoCount = in.readInt();
        title = in.readString();
        viewConunt = in.readInt();
        objId = in.readString();
        imgUrl = in.readString();
        imageType = in.readInt();
    }

    /**
     * Parcel rebuilds headers through this CREATOR, which calls the protected constructor.
     */
    public static final Creator<TDestinationHeaderEntity> CREATOR = new Creator<TDestinationHeaderEntity>() {
        @Override
        public TDestinationHeaderEntity createFromParcel(Parcel in) {
            return new TDestinationHeaderEntity(in);
        }

        @Override
        public TDestinationHeaderEntity[] newArray(int size) {
            return new TDestinationHeaderEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are included.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested share info is written with the same flags this method receives. Then come the
        // counts, the title, viewConunt, objId, imgUrl and imageType, in the order the constructor
        // reads them.
        dest.writeParcelable(shareInfo, flags);
        dest.writeInt(imgCount);
        dest.writeInt(panoCount);
        dest.writeString(title);
        dest.writeInt(viewConunt);
        dest.writeString(objId);
        dest.writeString(imgUrl);
        dest.writeInt(imageType);
    }
}
