/*
 * Serializable attachment of a buy-chips AppMessage. code, startTime, timeout and nodeName go into
 * the request parameters, and code is also passed to the join call. createTime and limit decide
 * whether the offer is still open.
 */
package com.jalratra.chesscircle.chat.app_msg.bean;

import java.io.Serializable;

/**
 * 购买筹码
 *
 */
@SuppressWarnings("serial")
public class BuyChipsMessage implements Serializable {
    private String id;
    private String gameName;
    private String code;
    /**
     * This is not the targetid sent with the request. BuyChipsRequest takes that from the
     * enclosing AppMessage, and takes fromid from its fromAccount.
     */
    private String targetId;
    private String fromId;
    private String remark;
    /**
     * Sent as starttime through String.valueOf, so an unset value goes out as 0.
     */
    private long startTime;
    private int timeout;
    private int level;
    private int roomType;
    private int expireMinutes;

    private String nodeName;
    private int duration;
    /**
     * Seconds since the epoch. The activity compares it with the millisecond clock divided by
     * 1000, so a value stored in milliseconds would make the offer look open far into the future.
     */
    private long createTime;
    /**
     * Length of the offer window in seconds. onClick turns it into whole minutes with limit / 60,
     * so 600 gives 10 minutes, and handleFailure compares it with the elapsed seconds.
     */
    private int limit;
    private int chipsCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getExpireMinutes() {
        return expireMinutes;
    }

    public void setExpireMinutes(int expireMinutes) {
        this.expireMinutes = expireMinutes;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getChipsCount() {
        return chipsCount;
    }

    public void setChipsCount(int chipsCount) {
        this.chipsCount = chipsCount;
    }
}
