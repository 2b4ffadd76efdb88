/*
 * Plain mutable holder for four passenger fields, not Parcelable. userId can be set but has no
 * getter, so nothing in this class reads it back.
 */
package com.calbedor.plugin.tour.entity;

/**
 * The birthday, sex and mobile rows of the passenger edit page.
 */
public class TOrderGuestInfoEntity {
    private String userId;
    private String birthday;
    private String sex;
    private String mobile;

    public void setUserId(String userId) {
        this.userId = userId;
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
}
