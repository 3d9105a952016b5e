/*
 * Holds four strings that identify and display a user, each null until its setter is called. The
 * class has no equals or hashCode, so two objects for the same uid count as different keys in a
 * map or set.
 */
package com.jalratra.chesscircle.model;

import java.io.Serializable;

/**
 * A user as the server names it: uid, IM account, nickname and avatar.
 */
public class UserInfo implements Serializable {
    private String uid;
    private String account;
    private String nickname;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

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
}
