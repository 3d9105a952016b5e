/*
 * Carries one player's figures from a game's bill: the player's UserInfo plus int counts of buys,
 * chips won, hands, insurance amounts, position and score. Each field has a matching getter and
 * setter, and no method checks or derives a value, so every total arrives already computed by
 * whoever fills the object.
 */
package com.jalratra.chesscircle.model;

import java.io.Serializable;

/**
 * One player's line in a finished game's bill.
 */
public class BillItem implements Serializable {
    /**
     * userInfo starts null, so readers must check it before use.
     */
    private UserInfo userInfo;
    /**
     * All int fields start at 0, so a field that was never set cannot be told apart from a real
     * zero.
     */
    private int buys;
    private int winChips;
    private int joinHands;
    private int ruchiHands;
    private int winHands;
    /**
     * The four insurance figures are stored independently, and nothing here keeps them consistent
     * with each other.
     */
    private int insuranceBuys;
    private int insuranceIncome;
    private int insurancePaid;
    private int insuranceEarnings;
    private int position;
    private int score;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getBuys() {
        return buys;
    }

    public void setBuys(int buys) {
        this.buys = buys;
    }

    public int getWinChips() {
        return winChips;
    }

    public void setWinChips(int winChips) {
        this.winChips = winChips;
    }

    public int getJoinHands() {
        return joinHands;
    }

    public void setJoinHands(int joinHands) {
        this.joinHands = joinHands;
    }

    public int getRuchiHands() {
        return ruchiHands;
    }

    public void setRuchiHands(int ruchiHands) {
        this.ruchiHands = ruchiHands;
    }

    public int getWinHands() {
        return winHands;
    }

    public void setWinHands(int winHands) {
        this.winHands = winHands;
    }

    public int getInsuranceBuys() {
        return insuranceBuys;
    }

    public void setInsuranceBuys(int insuranceBuys) {
        this.insuranceBuys = insuranceBuys;
    }

    public int getInsuranceIncome() {
        return insuranceIncome;
    }

    public void setInsuranceIncome(int insuranceIncome) {
        this.insuranceIncome = insuranceIncome;
    }

    public int getInsurancePaid() {
        return insurancePaid;
    }

    public void setInsurancePaid(int insurancePaid) {
        this.insurancePaid = insurancePaid;
    }

    public int getInsuranceEarnings() {
        return insuranceEarnings;
    }

    public void setInsuranceEarnings(int insuranceEarnings) {
        this.insuranceEarnings = insuranceEarnings;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
