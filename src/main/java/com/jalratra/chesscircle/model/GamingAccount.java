/*
 * Pairs a friend's account string with a code in a plain Serializable bean whose two fields start
 * null and change only through their setters.
 */
package com.jalratra.chesscircle.model;

import java.io.Serializable;

/**
 * A friend who is in a game now (/user/friendstatus).
 */
public class GamingAccount implements Serializable {
    private String account;
    private String code;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
