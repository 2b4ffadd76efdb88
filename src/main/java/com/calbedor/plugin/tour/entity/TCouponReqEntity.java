/*
 * Bundles a business-type code, an optional goods block and a user id into one Parcel-able
 * request. writeToParcel writes the int, the nested goods entity and the user id, and the Parcel
 * constructor reads them back in the same order. The goods block is parcelled through its own
 * writeToParcel and CREATOR.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件描述:转移实体
 */
public class TCouponReqEntity implements Parcelable {

    private int businessType; //业务类型  1.车品单 2.旅游单 3.保险单。int 整型

    private TCouponGoodsInfoEntity goods_info;//如果businessType为1时传该字段，其余业务类型暂不传或传null

    private int userId;

    public TCouponReqEntity() {

    }

    protected TCouponReqEntity(Parcel in) {
        businessType = in.readInt();
        // The class loader lets the Parcel find TCouponGoodsInfoEntity's CREATOR. If goods_info
        // was written as null, this returns null, so a request whose business type is not 1 can
        // carry no goods block.
        goods_info = in.readParcelable(TCouponGoodsInfoEntity.class.getClassLoader());
        userId = in.readInt();
    }

    public static final Creator<TCouponReqEntity> CREATOR = new Creator<TCouponReqEntity>() {
        @Override
        public TCouponReqEntity createFromParcel(Parcel in) {
            return new TCouponReqEntity(in);
        }

        @Override
        public TCouponReqEntity[] newArray(int size) {
            return new TCouponReqEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(businessType);
        // Passes flags on to the nested entity. A null goods_info is written as a null marker
        // instead of failing.
        dest.writeParcelable(goods_info, flags);
        dest.writeInt(userId);
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public TCouponGoodsInfoEntity getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(TCouponGoodsInfoEntity goods_info) {
        this.goods_info = goods_info;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
