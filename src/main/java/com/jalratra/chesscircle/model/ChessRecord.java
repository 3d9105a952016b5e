/*
 * Bundles a finished game's GameInfo with its BillItem rows and game-wide figures (hand total,
 * earnings, four account strings, score, result, move count, level, free text fields and a path)
 * in one Serializable bean. Each field has a plain getter and setter, and no method validates or
 * derives a value.
 */
package com.jalratra.chesscircle.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A finished game with its bill, as listed in the record list and cached by RecordDao.
 */
public class ChessRecord implements Serializable {
    /**
     * gameInfo and billItems start null. Java serialization of a record also writes them, which
     * works because GameInfo, BillItem and ArrayList are all Serializable.
     */
    private GameInfo gameInfo;
    /**
     * The setter keeps the passed ArrayList itself rather than a copy, so later changes to that
     * list show through this record.
     */
    private ArrayList<BillItem> billItems;
    private int allHands;
    private int earnings;
    /**
     * The four account fields are plain strings, and nothing here checks that they match an
     * account among billItems.
     */
    private String mvpAccount;
    private String lordAccount;
    private String consortAccount;
    private String servantAccount;
    /**
     * data and handsJson are kept as raw text; this class never parses them.
     */
    private String data;
    private int score;
    /**
     * result and level are bare ints; this class defines no named values for them.
     */
    private int result;
    private int moveCount;
    private int level;
    private String note;
    private String remark;
    private String path;
    private String handsJson;

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public ArrayList<BillItem> getBillItems() {
        return billItems;
    }

    public void setBillItems(ArrayList<BillItem> billItems) {
        this.billItems = billItems;
    }

    public int getAllHands() {
        return allHands;
    }

    public void setAllHands(int allHands) {
        this.allHands = allHands;
    }

    public int getEarnings() {
        return earnings;
    }

    public void setEarnings(int earnings) {
        this.earnings = earnings;
    }

    public String getMvpAccount() {
        return mvpAccount;
    }

    public void setMvpAccount(String mvpAccount) {
        this.mvpAccount = mvpAccount;
    }

    public String getLordAccount() {
        return lordAccount;
    }

    public void setLordAccount(String lordAccount) {
        this.lordAccount = lordAccount;
    }

    public String getConsortAccount() {
        return consortAccount;
    }

    public void setConsortAccount(String consortAccount) {
        this.consortAccount = consortAccount;
    }

    public String getServantAccount() {
        return servantAccount;
    }

    public void setServantAccount(String servantAccount) {
        this.servantAccount = servantAccount;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getMoveCount() {
        return moveCount;
    }

    public void setMoveCount(int moveCount) {
        this.moveCount = moveCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getHandsJson() {
        return handsJson;
    }

    public void setHandsJson(String handsJson) {
        this.handsJson = handsJson;
    }
}
