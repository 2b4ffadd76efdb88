/*
 * Holds one coupon's display, value, validity and rule data as a plain bean that can be passed
 * between Android components inside a Parcel. The Parcel constructor and writeToParcel form a
 * pair: writeToParcel writes all 32 fields in declaration order, and the constructor reads them
 * back in that same order. CREATOR is the entry point the framework uses to rebuild an instance
 * from a Parcel. Getters and setters only store and return fields. No field is checked or derived
 * from another, so status flags and amounts are exactly what the caller or the Parcel supplied.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TCouponEntity implements Parcelable {
    private String code_no;//优惠券号码
    private String name;//优惠券 显示名称
    private double money;//优惠券 抵扣金额
    private String valid_date;//优惠券 有效期文案
    private int usestate;//优惠券 是否可以使用状态 1可以 其他不可用
    private int type;//优惠券 可用类型 1全业务，2部分品类可用,3单品可用
    private String typetext; //优惠券 可用文字，全业务文字或者品类名称

    private String explanation; //券说明文案
    /**
     * valid and usestate are two separate int flags that both mark usability, and nothing in this
     * class keeps them in step. A caller that changes one must set the other itself.
     */
    private int valid; //标识此券是否可用，1可用0不可用
    private int is_new_coupon; /*标识此券是否新用户专享券，1:新用户券 0:非新用户券*/
    private String use_scheme; /*客户端使用：优惠券跳转scheme*/
    private String title; /*客户端使用：优惠券 title*/

    private int preferential_type; /*优惠类型*/

    private int coupon_type; //转移统计用，1品类单1单品券，2品类单2单品券，3品类组合单品券 ，4全场通用券 ，5新用户券 ，6普通单品券

    private String display_no;//优惠券显示的券码
    private String display_unit;//抵扣面值单位，例如：元
    private String iconurl; /*客户端直接使用的图标icon*/
    private String valid_start_time;//有效期 开始日期
    private String valid_end_time;//有效期 结束日期
    private int valid_days;//有效天数
    private double discount_money;//抵扣面值
    private double max_preferential_price;//最大优惠价格
    private String coupon_rule;//优惠券规则
    private double real_preferential_price;//实际优惠价格
    private String bind_time;// 绑这个券的时间
    private int rule_type; //优惠券 规则类型
    private int is_new_rule; //优惠券 是否是新用户券
    private String batch_no;
    private String batch_extend_no;


    private int ticketType; //0 普通优惠券 /1 赠送券
    private String activityUrl;

    /**
     * A selection flag with no server-side note. It is still written to and read from the Parcel,
     * so a coupon marked selected stays selected after being passed to another component.
     */
    private boolean isSelected;

    /**
     * Leaves every field at its Java default: null strings, 0 ints, 0.0 doubles and false. So a
     * coupon built here has usestate 0 and valid 0, which the field notes both treat as unusable
     * until a setter changes them.
     */
    public TCouponEntity() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, because a Parcel stores
     * bare values with no names. If one read is moved, or a field is added on only one side, every
     * later value shifts. For example, dropping the readDouble for money would make valid_date
     * pick up the bytes meant for money. It is protected, so code outside the package and
     * subclasses rebuilds instances through CREATOR.
     */
    protected TCouponEntity(Parcel in) {
        code_no = in.readString();
        name = in.readString();
        money = in.readDouble();
        valid_date = in.readString();
        usestate = in.readInt();
        type = in.readInt();
        typetext = in.readString();
        explanation = in.readString();
        valid = in.readInt();
        is_new_coupon = in.readInt();
        use_scheme = in.readString();
        title = in.readString();
        preferential_type = in.readInt();
        coupon_type = in.readInt();
        display_no = in.readString();
        display_unit = in.readString();
        iconurl = in.readString();
        valid_start_time = in.readString();
        valid_end_time = in.readString();
        valid_days = in.readInt();
        discount_money = in.readDouble();
        max_preferential_price = in.readDouble();
        coupon_rule = in.readString();
        real_preferential_price = in.readDouble();
        bind_time = in.readString();
        rule_type = in.readInt();
        is_new_rule = in.readInt();
        batch_no = in.readString();
        batch_extend_no = in.readString();
        ticketType = in.readInt();
        activityUrl = in.readString();
        // Any nonzero byte becomes true. writeToParcel only ever writes 1 or 0, so true written as
        // 1 reads back as true.
        isSelected = in.readByte() != 0;
    }

    /**
     * The Parcelable contract requires a public static final field with exactly this name. The
     * framework looks it up when it unparcels this type, and a renamed or missing CREATOR makes
     * unparcelling fail at runtime.
     */
    public static final Creator<TCouponEntity> CREATOR = new Creator<TCouponEntity>() {
        @Override
        public TCouponEntity createFromParcel(Parcel in) {
            return new TCouponEntity(in);
        }

        @Override
        public TCouponEntity[] newArray(int size) {
            return new TCouponEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code_no);
        dest.writeString(name);
        dest.writeDouble(money);
        dest.writeString(valid_date);
        dest.writeInt(usestate);
        dest.writeInt(type);
        dest.writeString(typetext);
        dest.writeString(explanation);
        dest.writeInt(valid);
        dest.writeInt(is_new_coupon);
        dest.writeString(use_scheme);
        dest.writeString(title);
        dest.writeInt(preferential_type);
        dest.writeInt(coupon_type);
        dest.writeString(display_no);
        dest.writeString(display_unit);
        dest.writeString(iconurl);
        dest.writeString(valid_start_time);
        dest.writeString(valid_end_time);
        dest.writeInt(valid_days);
        dest.writeDouble(discount_money);
        dest.writeDouble(max_preferential_price);
        dest.writeString(coupon_rule);
        dest.writeDouble(real_preferential_price);
        dest.writeString(bind_time);
        dest.writeInt(rule_type);
        dest.writeInt(is_new_rule);
        dest.writeString(batch_no);
        dest.writeString(batch_extend_no);
        dest.writeInt(ticketType);
        dest.writeString(activityUrl);
        // A boolean is stored as one byte, 1 for true and 0 for false, to match the readByte() !=
        // 0 test in the Parcel constructor.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    /**
     * These accessors do no range checks. For example, setUsestate(2) or setType(7) is stored
     * unchanged, and any meaning of those codes is left to the code that reads them.
     */
    public String getValid_date() {
        return valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public String getDisplay_no() {
        return display_no;
    }

    public void setDisplay_no(String display_no) {
        this.display_no = display_no;
    }

    public String getCode_no() {
        return code_no;
    }

    public void setCode_no(String code_no) {
        this.code_no = code_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getUsestate() {
        return usestate;
    }

    public void setUsestate(int usestate) {
        this.usestate = usestate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypetext() {
        return typetext;
    }

    public void setTypetext(String typetext) {
        this.typetext = typetext;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public int getIs_new_coupon() {
        return is_new_coupon;
    }

    public void setIs_new_coupon(int is_new_coupon) {
        this.is_new_coupon = is_new_coupon;
    }

    public String getUse_scheme() {
        return use_scheme;
    }

    public void setUse_scheme(String use_scheme) {
        this.use_scheme = use_scheme;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPreferential_type() {
        return preferential_type;
    }

    public void setPreferential_type(int preferential_type) {
        this.preferential_type = preferential_type;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getDisplay_unit() {
        return display_unit;
    }

    public void setDisplay_unit(String display_unit) {
        this.display_unit = display_unit;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getValid_start_time() {
        return valid_start_time;
    }

    public void setValid_start_time(String valid_start_time) {
        this.valid_start_time = valid_start_time;
    }

    public String getValid_end_time() {
        return valid_end_time;
    }

    public void setValid_end_time(String valid_end_time) {
        this.valid_end_time = valid_end_time;
    }

    public int getValid_days() {
        return valid_days;
    }

    public void setValid_days(int valid_days) {
        this.valid_days = valid_days;
    }

    public double getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(double discount_money) {
        this.discount_money = discount_money;
    }

    public double getMax_preferential_price() {
        return max_preferential_price;
    }

    public void setMax_preferential_price(double max_preferential_price) {
        this.max_preferential_price = max_preferential_price;
    }

    public String getCoupon_rule() {
        return coupon_rule;
    }

    public void setCoupon_rule(String coupon_rule) {
        this.coupon_rule = coupon_rule;
    }

    public double getReal_preferential_price() {
        return real_preferential_price;
    }

    public void setReal_preferential_price(double real_preferential_price) {
        this.real_preferential_price = real_preferential_price;
    }

    public String getBind_time() {
        return bind_time;
    }

    public void setBind_time(String bind_time) {
        this.bind_time = bind_time;
    }

    public int getRule_type() {
        return rule_type;
    }

    public void setRule_type(int rule_type) {
        this.rule_type = rule_type;
    }

    public int getIs_new_rule() {
        return is_new_rule;
    }

    public void setIs_new_rule(int is_new_rule) {
        this.is_new_rule = is_new_rule;
    }

    public String getBatch_no() {
        return batch_no;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public String getBatch_extend_no() {
        return batch_extend_no;
    }

    public void setBatch_extend_no(String batch_extend_no) {
        this.batch_extend_no = batch_extend_no;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
