/*
 * Describes one row of a flight timeline: an int dataType chosen from the TYPE_ constants, an
 * optional base-info tag, the flight and stop details the row may show, and a pageType for one-way
 * or round trip. Instances are built with the no-argument constructor and setters, or rebuilt from
 * a Parcel through CREATOR. writeToParcel and the Parcel constructor must handle the five fields
 * in the same order (dataType, baseInfoTag, flightInfoEntity, stopInfoEntity, pageType), or every
 * later field reads the wrong bytes.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TFlightTimeLineEntity implements Parcelable {

    /**
     * 单程：单程数据
     */
    public static final int TYPE_ONE_WAY = 0;
    /**
     * 单程：基础信息栏
     */
    public static final int TYPE_ONE_WAY_BASE_INFO = 0X01;
    /**
     * 单程：空路信息
     */
    public static final int TYPE_ONE_WAY_AIR_LINE = 0X02;
    /**
     * 单程：侧边栏信息（与空路同行）
     */
    public static final int TYPE_ONE_WAY_SIDE_INFO = 0X03;
    /**
     * 往返：基础信息栏
     */
    public static final int TYPE_ROUND_BASE_INFO = 0X04;
    /**
     * 往返：侧边栏信息
     */
    public static final int TYPE_ROUND_SIDE_INFO = 0X05;
    /**
     * 起飞
     */
    public static final int TYPE_DEPARTURE = 0X06;
    /**
     * 降落
     */
    public static final int TYPE_ARRIVE = 0X07;
    /**
     * 经停
     */
    public static final int TYPE_STOP = 0X08;
    /**
     * 中转
     */
    public static final int TYPE_TRANSFER = 0X09;


    /**
     * 和航班tag的值对应
     */
    private int dataType;
    private String baseInfoTag;

    private TFlightInfoVoEntity flightInfoEntity;
    private TFlightStopInfoEntity stopInfoEntity;

    /**
     * Like dataType, this starts at 0, so an entity whose page type was never set counts as
     * one-way.
     */
    private int pageType;//0:单程 1:往返


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.dataType);
        dest.writeString(this.baseInfoTag);
        // writeParcelable records the concrete class name along with the data and accepts null, so
        // either nested entity may be absent and then reads back as null.
        dest.writeParcelable(this.flightInfoEntity, flags);
        dest.writeParcelable(this.stopInfoEntity, flags);
        dest.writeInt(this.pageType);
    }

    public TFlightTimeLineEntity() {
    }

    protected TFlightTimeLineEntity(Parcel in) {
        this.dataType = in.readInt();
        this.baseInfoTag = in.readString();
        // The class loader given here resolves the class name that writeParcelable stored; the
        // reads follow the exact order of the writes in writeToParcel.
        this.flightInfoEntity = in.readParcelable(TFlightInfoVoEntity.class.getClassLoader());
        this.stopInfoEntity = in.readParcelable(TFlightStopInfoEntity.class.getClassLoader());
        this.pageType = in.readInt();
    }

    /**
     * Android finds this public static field by name when it unparcels, so it has to keep the name
     * CREATOR.
     */
    public static final Creator<TFlightTimeLineEntity> CREATOR = new Creator<TFlightTimeLineEntity>() {
        @Override
        public TFlightTimeLineEntity createFromParcel(Parcel source) {
            return new TFlightTimeLineEntity(source);
        }

        @Override
        public TFlightTimeLineEntity[] newArray(int size) {
            return new TFlightTimeLineEntity[size];
        }
    };

    /**
     * TYPE_ONE_WAY is 0, the default for an int field, so until setDataType runs this returns a
     * value equal to TYPE_ONE_WAY.
     */
    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getBaseInfoTag() {
        return baseInfoTag;
    }

    public void setBaseInfoTag(String baseInfoTag) {
        this.baseInfoTag = baseInfoTag;
    }

    public TFlightInfoVoEntity getFlightInfoEntity() {
        return flightInfoEntity;
    }

    public void setFlightInfoEntity(TFlightInfoVoEntity flightInfoEntity) {
        this.flightInfoEntity = flightInfoEntity;
    }

    public TFlightStopInfoEntity getStopInfoEntity() {
        return stopInfoEntity;
    }

    public void setStopInfoEntity(TFlightStopInfoEntity stopInfoEntity) {
        this.stopInfoEntity = stopInfoEntity;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
