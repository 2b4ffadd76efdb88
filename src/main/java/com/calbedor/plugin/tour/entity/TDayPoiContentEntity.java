/*
 * Holds one item of a day's itinerary: its name, address, city, code, coordinates, distance,
 * counters and display state. It moves that item between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same 18 fields in one fixed order, and a
 * Parcel stores values only by position, so the two lists must change together. resetData clears
 * most fields in place, which lets a caller reuse the object for a new location type.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TDayPoiContentEntity implements Parcelable{

    //0:正常的显示类型  1：是正在显示加载动画  2：是不显示任何信息
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_GONE = 2;

    //--------------------------------构造方法---------------------//

    public TDayPoiContentEntity() {
    }

    /**
     * Reads each field in exactly the order writeToParcel writes it. If a field is added to only
     * one side, every later read shifts. For example, locationType would then get its value from
     * the bytes written for a string.
     */
    protected TDayPoiContentEntity(Parcel in) {
        name = in.readString();
        address = in.readString();
        city = in.readString();
        cityCode = in.readString();
        code = in.readString();
        locationType = in.readInt();
        isStartHotel = in.readInt();
        lltude = in.readString();
        lon = in.readString();
        lat = in.readString();
        distance = in.readString();
        plan = in.readString();
        viewcount = in.readInt();
        poiState = in.readInt();
        madeInfoId = in.readInt();
        fellow = in.readInt();
        addType = in.readInt();
        imageUrl = in.readString();
    }

    /**
     * Parcel finds this static CREATOR to rebuild instances. createFromParcel hands the work to
     * the protected constructor above.
     */
    public static final Creator<TDayPoiContentEntity> CREATOR = new Creator<TDayPoiContentEntity>() {
        @Override
        public TDayPoiContentEntity createFromParcel(Parcel in) {
            return new TDayPoiContentEntity(in);
        }

        @Override
        public TDayPoiContentEntity[] newArray(int size) {
            // The new array is only sized: each slot is null until a caller fills it.
            return new TDayPoiContentEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(cityCode);
        dest.writeString(code);
        dest.writeInt(locationType);
        dest.writeInt(isStartHotel);
        dest.writeString(lltude);
        dest.writeString(lon);
        dest.writeString(lat);
        dest.writeString(distance);
        dest.writeString(plan);
        dest.writeInt(viewcount);
        dest.writeInt(poiState);
        dest.writeInt(madeInfoId);
        dest.writeInt(fellow);
        dest.writeInt(addType);
        dest.writeString(imageUrl);
    }
    //行程加的item的名字，不要城市
    private String name;
//    [address]地址，如果下一个为性格类型，则显示，如果不为性格类型，则不显示
//    [distance]距离，前一个如果是POI，则显示

    /**
     * 也对应viewContent类型
     * 是不是必须点
     */
    private int locationType;
    private String address;

    private int isStartHotel;
    /**
     * These are stored as strings and passed through unparsed. Nothing here converts or checks
     * coordinate values.
     */
    private String lltude;
    private String lon;
    private String lat;
    private String distance;
    /**
     * 推荐的分享案例
     */
    private String plan;
    /**
     * This is a plain int counter, written to the parcel as its thirteenth value.
     */
    private int viewcount;
    private String cityCode;
    //查看更多的状态，0正实现显示，1显示加载动画，2为gone
    private int poiState;
    private int madeInfoId;
    /**
     * imageUrl is the last value in the parcel. resetData leaves it unchanged.
     */
    private String imageUrl;
    /**
     * poi的编码
     */
    private String code;
    /**
     * 0为不使用，1为使用
     */
    private int fellow;
    private String city;

    /**
     * 0自由添加，1推荐添加
     */
    private int addType;

    //-------------------getter、setter----------------------------//
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public int getIsStartHotel() {
        return isStartHotel;
    }

    public void setIsStartHotel(int isStartHotel) {
        this.isStartHotel = isStartHotel;
    }

    public String getLltude() {
        return lltude;
    }

    public void setLltude(String lltude) {
        this.lltude = lltude;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public int getViewcount() {
        return viewcount;
    }

    public void setViewcount(int viewcount) {
        this.viewcount = viewcount;
    }

    public int getPoiState() {
        return poiState;
    }

    public void setPoiState(int poiState) {
        this.poiState = poiState;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getMadeInfoId() {
        return madeInfoId;
    }

    public void setMadeInfoId(int madeInfoId) {
        this.madeInfoId = madeInfoId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getFellow() {
        return fellow;
    }

    public void setFellow(int fellow) {
        this.fellow = fellow;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    /**
     * 清空数据方法
     */
    public void resetData(int locationType) {
        // Clears text fields to empty strings, not null, so callers can read them without null
        // checks. viewcount, fellow and addType go to 0. isStartHotel, poiState, madeInfoId and
        // imageUrl keep their old values.
        this.setName("");
        this.setAddress("");
        this.setCity("");
        this.setCityCode("");
        this.setCode("");
        this.setName("");
        // locationType is the only field whose new value comes from the caller rather than being
        // cleared.
        this.setLocationType(locationType);
        this.setLltude("");
        this.setLon("");
        this.setLat("");
        this.setDistance("");
        this.setPlan("");
        this.setViewcount(0);
        this.setFellow(0);
        this.setAddType(0);
        this.setPlan("");
    }

}
