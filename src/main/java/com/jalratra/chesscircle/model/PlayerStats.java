/*
 * Gathers a player's totals (game and hand counts, rates, gain figures and four winrate figures)
 * plus a list of DailyRecord entries for a day-by-day series. All figures are ints set through
 * plain setters, so any rounding or scaling is decided by whoever fills the object.
 */
package com.jalratra.chesscircle.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The player's statistics (/game/gamerecord).
 */
public class PlayerStats implements Serializable {
    /**
     * No method derives one figure from another; for example, winRate is not recomputed from
     * handCount, so a value stays as it is until it is set again.
     */
    private int gameCount;
    private int handCount;
    /**
     * Rates are ints, so a fractional rate cannot be stored exactly, and this class does not fix
     * their scale.
     */
    private int winRate;
    private int ruchiRate;
    private int gainAll;
    private int gainAllin;
    private int gainHundredHand;
    private int gainHundredHandBigBlind;
    private int winrateAll;
    private int winrateFollow;
    private int winrateLookCard;
    private int winrateShowdown;
    /**
     * dailyRecords starts null, not empty, so readers must handle null before iterating. The
     * setter keeps the given list rather than a copy, and its DailyRecord entries cannot change
     * after construction because DailyRecord has no setters.
     */
    private ArrayList<DailyRecord> dailyRecords;

    public int getGameCount() {
        return gameCount;
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }

    public int getHandCount() {
        return handCount;
    }

    public void setHandCount(int handCount) {
        this.handCount = handCount;
    }

    public int getWinRate() {
        return winRate;
    }

    public void setWinRate(int winRate) {
        this.winRate = winRate;
    }

    public int getRuchiRate() {
        return ruchiRate;
    }

    public void setRuchiRate(int ruchiRate) {
        this.ruchiRate = ruchiRate;
    }

    public int getGainAll() {
        return gainAll;
    }

    public void setGainAll(int gainAll) {
        this.gainAll = gainAll;
    }

    public int getGainAllin() {
        return gainAllin;
    }

    public void setGainAllin(int gainAllin) {
        this.gainAllin = gainAllin;
    }

    public int getGainHundredHand() {
        return gainHundredHand;
    }

    public void setGainHundredHand(int gainHundredHand) {
        this.gainHundredHand = gainHundredHand;
    }

    public int getGainHundredHandBigBlind() {
        return gainHundredHandBigBlind;
    }

    public void setGainHundredHandBigBlind(int gainHundredHandBigBlind) {
        this.gainHundredHandBigBlind = gainHundredHandBigBlind;
    }

    public int getWinrateAll() {
        return winrateAll;
    }

    public void setWinrateAll(int winrateAll) {
        this.winrateAll = winrateAll;
    }

    public int getWinrateFollow() {
        return winrateFollow;
    }

    public void setWinrateFollow(int winrateFollow) {
        this.winrateFollow = winrateFollow;
    }

    public int getWinrateLookCard() {
        return winrateLookCard;
    }

    public void setWinrateLookCard(int winrateLookCard) {
        this.winrateLookCard = winrateLookCard;
    }

    public int getWinrateShowdown() {
        return winrateShowdown;
    }

    public void setWinrateShowdown(int winrateShowdown) {
        this.winrateShowdown = winrateShowdown;
    }

    public ArrayList<DailyRecord> getDailyRecords() {
        return dailyRecords;
    }

    public void setDailyRecords(ArrayList<DailyRecord> dailyRecords) {
        this.dailyRecords = dailyRecords;
    }
}
