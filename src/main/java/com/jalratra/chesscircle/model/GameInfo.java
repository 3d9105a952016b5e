/*
 * Describes one game table as the app receives it: identifiers, code and name, type and status,
 * sblinds and durations, three mode switches, times, owner, member count, server, a DeskType and
 * several counters. Most fields have a getter and a setter. flags, time, rank, id and fileName
 * have getters only, so no method here assigns them, and a plainly constructed instance keeps 0 or
 * null in them.
 */
package com.jalratra.chesscircle.model;

import java.io.Serializable;

/**
 * One game (a table): its club, code, blinds, duration, modes, owner and state.
 */
public class GameInfo implements Serializable {
    /**
     * tid, gid and code are Strings while id is a long; they are separate fields, and nothing here
     * links them.
     */
    private String tid;
    private String gid;
    private String code;
    private String name;
    /**
     * type and status are bare ints with no named values in this class, and an unset instance
     * reads 0 for each.
     */
    private int type;
    private int status;
    private int sblinds;
    private int durations;
    /**
     * The three mode fields are ints, not booleans, so they can hold more than two values; this
     * class does not restrict them.
     */
    private int anteMode;
    private int tiltMode;
    private int publicMode;
    /**
     * createTime and currentTime are longs in whatever units the source supplies; no conversion
     * happens here.
     */
    private long createTime;
    private long currentTime;
    /**
     * owner is a shared UserInfo reference and stays null until set.
     */
    private UserInfo owner;
    private int memberCount;
    private String server;
    /**
     * deskType starts null rather than NORMAL, so comparing it against either constant gives false
     * for an instance whose type was never set.
     */
    private DeskType deskType;
    private int invite;
    private int newNotify;
    private int top;
    /**
     * flags is a long, so it can carry up to 64 bits; this class never reads individual bits of
     * it.
     */
    private long flags;
    private long time;
    private int rank;
    private long id;
    private String fileName;
    private int handsCount;
    private int rounds;
    private int pieceCount;
    /**
     * moveLimit defaults to 0 and is only a number here; no method treats 0 as unlimited or checks
     * counts against it.
     */
    private int moveLimit;
    private int resultCode;

    /** ADD is the placeholder desk that opens game creation; NORMAL is a game. */
    public enum DeskType {
        /**
         * Java serialization stores enum constants by name, so renaming either constant breaks
         * reading previously serialized GameInfo objects, while adding a constant does not.
         */
        ADD, NORMAL
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSblinds() {
        return sblinds;
    }

    public void setSblinds(int sblinds) {
        this.sblinds = sblinds;
    }

    public int getDurations() {
        return durations;
    }

    public void setDurations(int durations) {
        this.durations = durations;
    }

    public int getAnteMode() {
        return anteMode;
    }

    public void setAnteMode(int anteMode) {
        this.anteMode = anteMode;
    }

    public int getTiltMode() {
        return tiltMode;
    }

    public void setTiltMode(int tiltMode) {
        this.tiltMode = tiltMode;
    }

    public int getPublicMode() {
        return publicMode;
    }

    public void setPublicMode(int publicMode) {
        this.publicMode = publicMode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public UserInfo getOwner() {
        return owner;
    }

    public void setOwner(UserInfo owner) {
        this.owner = owner;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public DeskType getDeskType() {
        return deskType;
    }

    public void setDeskType(DeskType deskType) {
        this.deskType = deskType;
    }

    public int getInvite() {
        return invite;
    }

    public void setInvite(int invite) {
        this.invite = invite;
    }

    public int getNewNotify() {
        return newNotify;
    }

    public void setNewNotify(int newNotify) {
        this.newNotify = newNotify;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public long getFlags() {
        return flags;
    }

    public long getTime() {
        return time;
    }

    public int getRank() {
        return rank;
    }

    public long getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public int getHandsCount() {
        return handsCount;
    }

    public void setHandsCount(int handsCount) {
        this.handsCount = handsCount;
    }

    public int getRounds() {
        return rounds;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public int getPieceCount() {
        return pieceCount;
    }

    public void setPieceCount(int pieceCount) {
        this.pieceCount = pieceCount;
    }

    public int getMoveLimit() {
        return moveLimit;
    }

    public void setMoveLimit(int moveLimit) {
        this.moveLimit = moveLimit;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
