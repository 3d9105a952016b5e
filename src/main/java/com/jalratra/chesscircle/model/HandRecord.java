/*
 * Holds what the app keeps about one hand: its game, a uid, counts and chips won, a card type with
 * three lists of card ints, identifiers, raw data, name and path strings for the hand file, a key,
 * a group id, and when and whether the hand was collected. Fields are set and read through plain
 * accessors with no checks.
 */
package com.jalratra.chesscircle.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One hand: its game, cards, result, the hand file and its collect state.
 */
public class HandRecord implements Serializable {
    /**
     * gameInfo is a shared reference, so changing that game object elsewhere changes what this
     * hand reports.
     */
    private GameInfo gameInfo;
    private String uid;
    private int handsCount;
    private int winChips;
    /**
     * cardType is a bare int; nothing here ties it to cardTypeCards or checks that the list
     * matches it.
     */
    private int cardType;
    /**
     * The card lists hold boxed Integers, so an element may be null, and each setter keeps the
     * caller's list rather than a copy.
     */
    private ArrayList<Integer> handCards;
    private ArrayList<Integer> poolCards;
    private ArrayList<Integer> cardTypeCards;
    private int gameId;
    /**
     * rawData is kept exactly as given and never parsed here.
     */
    private String rawData;
    private String hid;
    private int count;
    /**
     * fileName, filePath and localPath are independent strings; this class never builds one from
     * another, so a caller that changes one must update the others itself.
     */
    private String fileName;
    private String filePath;
    private String localPath;
    private String handKey;
    private int groupId;
    /**
     * collectTime and collected are separate fields, so clearing collected leaves the old time in
     * place unless that is reset too.
     */
    private long collectTime;
    private boolean collected;

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getHandsCount() {
        return handsCount;
    }

    public void setHandsCount(int handsCount) {
        this.handsCount = handsCount;
    }

    public int getWinChips() {
        return winChips;
    }

    public void setWinChips(int winChips) {
        this.winChips = winChips;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public ArrayList<Integer> getHandCards() {
        return handCards;
    }

    public void setHandCards(ArrayList<Integer> handCards) {
        this.handCards = handCards;
    }

    public ArrayList<Integer> getPoolCards() {
        return poolCards;
    }

    public void setPoolCards(ArrayList<Integer> poolCards) {
        this.poolCards = poolCards;
    }

    public ArrayList<Integer> getCardTypeCards() {
        return cardTypeCards;
    }

    public void setCardTypeCards(ArrayList<Integer> cardTypeCards) {
        this.cardTypeCards = cardTypeCards;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getHandKey() {
        return handKey;
    }

    public void setHandKey(String handKey) {
        this.handKey = handKey;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
