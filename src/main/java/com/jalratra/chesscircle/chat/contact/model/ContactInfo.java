/*
 * Serializable holder for one contact's identity, display and contact fields plus a ContactStatus
 * and an int type; every field has a plain getter and setter with no validation, so unset strings
 * stay null and type stays 0.
 */
package com.jalratra.chesscircle.chat.contact.model;

import com.jalratra.chesscircle.chat.contact.constant.ContactStatus;

import java.io.Serializable;

/**
 * Serializing an instance also serializes userInfo, so a non-null ContactStatus there must itself
 * be serializable or writing fails with NotSerializableException.
 */
public class ContactInfo implements Serializable {

    /*** 单聊/群聊ID*/
    String account;

    /*** 昵称*/
    String nickname;

    /*** 头像*/
    String avatar;

    /*** 用户详细信息*/
    ContactStatus userInfo;

    /*** 备注*/
    String alias;

    /*** 拓展字段*/
    private String remark;

    /*** 联系方式*/
    String phone;

    /**
     * Like every other field except remark, type is package-private, so code in this package can
     * bypass the setters.
     */
    int type;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public ContactStatus getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ContactStatus userInfo) {
        this.userInfo = userInfo;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
