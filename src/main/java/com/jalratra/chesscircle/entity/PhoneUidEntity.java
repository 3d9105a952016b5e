package com.jalratra.chesscircle.entity;

import java.io.Serializable;

/**
 * A phone number and the uid registered with it (/user/getuidslist).
 */
public class PhoneUidEntity implements Serializable {
    private String phone;
    private String uid;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
