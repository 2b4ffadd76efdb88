/*
 * Holds one flight option as an Android Parcelable bean. It has string fields for airports, codes,
 * terminals, times, cabin and price text, numeric fields such as dprice, count and distance, a set
 * of boolean flags, and two nested lists. The Parcel constructor and writeToParcel are a matched
 * pair that read and write every field in the same fixed sequence. CREATOR is what Android calls
 * to rebuild an instance from that Parcel. backInfo holds further instances of this same class, so
 * parceling an instance walks the nested tree recursively, and the remaining members are getters
 * and setters that store and return values with no checks or copies.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TFlightInfoVoEntity implements Parcelable{

    private String actFlightNum;
    private String arrAirport;
    private String arrCode;
    private String arrTerminal;
    private String arrTime;

    /**
     * Nested list of this same type, parceled through this class's own CREATOR, so each element
     * carries its own backInfo and stopInfo and the depth of the tree is bounded only by the data.
     * A null list stays null across a Parcel round trip, and an empty list comes back as an empty
     * list.
     */
    private ArrayList<TFlightInfoVoEntity> backInfo;
    private String cabin;
    private String carrier;
    private boolean corss;
    private int count;
    private String depAirport;
    private String depCode;
    private String depTerminal;
    private String depTime;
    private String discount;
    /**
     * Numeric value kept beside the string price field; each has its own setter, and nothing here
     * keeps the two in step.
     */
    private double dprice;
    private String flightNum;
    private String flightTime;
    private String icon;
    private String planeType;
    private String price;
    private boolean share;
    private boolean stop;
    private String stopCity;
    private boolean transfer;
    private boolean lowPrice;
    /**
     * Because the field itself is named isSelect, its accessors are isSelect() and
     * setSelect(boolean) rather than a doubled is prefix.
     */
    private boolean isSelect;
    private String actCode;
    private String actCompany;
    private String arf;
    private String bairdrome;
    private int checkInFlag;
    private String cityTips;
    private int codeShare;
    private String company;
    private String date;
    private String dayOfWeek;
    private int distance;
    private String eairdrome;
    private int shareShowAct;
    private int stopNum;
    private String ticketTime;
    private String tips;
    private String tof;
    /**
     * List of a separate Parcelable type, rebuilt with TFlightStopInfoEntity.CREATOR; it is the
     * last value in the Parcel layout.
     */
    private ArrayList<TFlightStopInfoEntity> stopInfo;

    /**
     * Leaves every reference field null, every number zero and every flag false, for callers that
     * fill the bean through setters.
     */
    public TFlightInfoVoEntity() {

    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel. Parcel values carry no field
     * names, so each read must match the write at the same position and with the same type.
     * Adding, removing or reordering a field on only one side shifts every later value, for
     * example a readInt landing on the bytes of a string.
     */
    protected TFlightInfoVoEntity(Parcel in) {
        actFlightNum = in.readString();
        arrAirport = in.readString();
        arrCode = in.readString();
        arrTerminal = in.readString();
        arrTime = in.readString();
        // Uses this class's own CREATOR, which calls back into this constructor once for each
        // element of the nested list.
        backInfo = in.createTypedArrayList(CREATOR);
        cabin = in.readString();
        carrier = in.readString();
        // Booleans travel as one byte each, and any non-zero byte reads back as true, which
        // matches the 1 or 0 that writeToParcel stores.
        corss = in.readByte() != 0;
        count = in.readInt();
        depAirport = in.readString();
        depCode = in.readString();
        depTerminal = in.readString();
        depTime = in.readString();
        discount = in.readString();
        // Must be read as a double to match writeDouble; reading it any other way would misalign
        // every field after it.
        dprice = in.readDouble();
        flightNum = in.readString();
        flightTime = in.readString();
        icon = in.readString();
        planeType = in.readString();
        price = in.readString();
        share = in.readByte() != 0;
        stop = in.readByte() != 0;
        stopCity = in.readString();
        transfer = in.readByte() != 0;
        lowPrice = in.readByte() != 0;
        isSelect = in.readByte() != 0;
        actCode = in.readString();
        actCompany = in.readString();
        arf = in.readString();
        bairdrome = in.readString();
        checkInFlag = in.readInt();
        cityTips = in.readString();
        codeShare = in.readInt();
        company = in.readString();
        date = in.readString();
        dayOfWeek = in.readString();
        distance = in.readInt();
        eairdrome = in.readString();
        shareShowAct = in.readInt();
        stopNum = in.readInt();
        ticketTime = in.readString();
        tips = in.readString();
        tof = in.readString();
        // Read last because writeToParcel writes stopInfo last.
        stopInfo = in.createTypedArrayList(TFlightStopInfoEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actFlightNum);
        dest.writeString(arrAirport);
        dest.writeString(arrCode);
        dest.writeString(arrTerminal);
        dest.writeString(arrTime);
        // writeTypedList writes the list size, or -1 for null, and then each element without its
        // class name. That is why the reader must already know the element type and passes
        // CREATOR.
        dest.writeTypedList(backInfo);
        dest.writeString(cabin);
        dest.writeString(carrier);
        // true is stored as 1 and false as 0.
        dest.writeByte((byte) (corss ? 1 : 0));
        dest.writeInt(count);
        dest.writeString(depAirport);
        dest.writeString(depCode);
        dest.writeString(depTerminal);
        dest.writeString(depTime);
        dest.writeString(discount);
        dest.writeDouble(dprice);
        dest.writeString(flightNum);
        dest.writeString(flightTime);
        dest.writeString(icon);
        dest.writeString(planeType);
        dest.writeString(price);
        dest.writeByte((byte) (share ? 1 : 0));
        dest.writeByte((byte) (stop ? 1 : 0));
        dest.writeString(stopCity);
        dest.writeByte((byte) (transfer ? 1 : 0));
        dest.writeByte((byte) (lowPrice ? 1 : 0));
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(actCode);
        dest.writeString(actCompany);
        dest.writeString(arf);
        dest.writeString(bairdrome);
        dest.writeInt(checkInFlag);
        dest.writeString(cityTips);
        dest.writeInt(codeShare);
        dest.writeString(company);
        dest.writeString(date);
        dest.writeString(dayOfWeek);
        dest.writeInt(distance);
        dest.writeString(eairdrome);
        dest.writeInt(shareShowAct);
        dest.writeInt(stopNum);
        dest.writeString(ticketTime);
        dest.writeString(tips);
        dest.writeString(tof);
        dest.writeTypedList(stopInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to unparcel the type: createFromParcel delegates to the protected
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<TFlightInfoVoEntity> CREATOR = new Creator<TFlightInfoVoEntity>() {
        @Override
        public TFlightInfoVoEntity createFromParcel(Parcel in) {
            return new TFlightInfoVoEntity(in);
        }

        @Override
        public TFlightInfoVoEntity[] newArray(int size) {
            return new TFlightInfoVoEntity[size];
        }
    };

    public String getActFlightNum() {
        return actFlightNum;
    }

    public void setActFlightNum(String actFlightNum) {
        this.actFlightNum = actFlightNum;
    }

    public String getArrAirport() {
        return arrAirport;
    }

    public void setArrAirport(String arrAirport) {
        this.arrAirport = arrAirport;
    }

    public String getArrCode() {
        return arrCode;
    }

    public void setArrCode(String arrCode) {
        this.arrCode = arrCode;
    }

    public String getArrTerminal() {
        return arrTerminal;
    }

    public void setArrTerminal(String arrTerminal) {
        this.arrTerminal = arrTerminal;
    }

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this object.
     */
    public ArrayList<TFlightInfoVoEntity> getBackInfo() {
        return backInfo;
    }

    public void setBackInfo(ArrayList<TFlightInfoVoEntity> backInfo) {
        this.backInfo = backInfo;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public boolean isCorss() {
        return corss;
    }

    public void setCorss(boolean corss) {
        this.corss = corss;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDepAirport() {
        return depAirport;
    }

    public void setDepAirport(String depAirport) {
        this.depAirport = depAirport;
    }

    public String getDepCode() {
        return depCode;
    }

    public void setDepCode(String depCode) {
        this.depCode = depCode;
    }

    public String getDepTerminal() {
        return depTerminal;
    }

    public void setDepTerminal(String depTerminal) {
        this.depTerminal = depTerminal;
    }

    public String getDepTime() {
        return depTime;
    }

    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public double getDprice() {
        return dprice;
    }

    public void setDprice(double dprice) {
        this.dprice = dprice;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public String getFlightTime() {
        return flightTime;
    }

    public void setFlightTime(String flightTime) {
        this.flightTime = flightTime;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPlaneType() {
        return planeType;
    }

    public void setPlaneType(String planeType) {
        this.planeType = planeType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public String getStopCity() {
        return stopCity;
    }

    public void setStopCity(String stopCity) {
        this.stopCity = stopCity;
    }

    public boolean isTransfer() {
        return transfer;
    }

    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }

    public boolean isLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(boolean lowPrice) {
        this.lowPrice = lowPrice;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Writes the isSelect field; the parameter name drops the is prefix.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getActCode() {
        return actCode;
    }

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public String getActCompany() {
        return actCompany;
    }

    public void setActCompany(String actCompany) {
        this.actCompany = actCompany;
    }

    public String getArf() {
        return arf;
    }

    public void setArf(String arf) {
        this.arf = arf;
    }

    public String getBairdrome() {
        return bairdrome;
    }

    public void setBairdrome(String bairdrome) {
        this.bairdrome = bairdrome;
    }

    public int getCheckInFlag() {
        return checkInFlag;
    }

    public void setCheckInFlag(int checkInFlag) {
        this.checkInFlag = checkInFlag;
    }

    public String getCityTips() {
        return cityTips;
    }

    public void setCityTips(String cityTips) {
        this.cityTips = cityTips;
    }

    public int getCodeShare() {
        return codeShare;
    }

    public void setCodeShare(int codeShare) {
        this.codeShare = codeShare;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getEairdrome() {
        return eairdrome;
    }

    public void setEairdrome(String eairdrome) {
        this.eairdrome = eairdrome;
    }

    public int getShareShowAct() {
        return shareShowAct;
    }

    public void setShareShowAct(int shareShowAct) {
        this.shareShowAct = shareShowAct;
    }

    public int getStopNum() {
        return stopNum;
    }

    public void setStopNum(int stopNum) {
        this.stopNum = stopNum;
    }

    public String getTicketTime() {
        return ticketTime;
    }

    public void setTicketTime(String ticketTime) {
        this.ticketTime = ticketTime;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTof() {
        return tof;
    }

    public void setTof(String tof) {
        this.tof = tof;
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public ArrayList<TFlightStopInfoEntity> getStopInfo() {
        return stopInfo;
    }

    public void setStopInfo(ArrayList<TFlightStopInfoEntity> stopInfo) {
        this.stopInfo = stopInfo;
    }
}
