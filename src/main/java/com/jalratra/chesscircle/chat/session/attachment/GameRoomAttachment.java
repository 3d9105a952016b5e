/*
 * Game-room attachment of type 3 that carries room settings as flat JSON fields. parseData and
 * buildData use the same keys, so a payload round-trips, and toJson2 writes those keys directly
 * from a GameInfo. toGameRoom turns the parsed fields back into a GameInfo with a NORMAL desk type
 * and an owner that holds only a uid.
 */
package com.jalratra.chesscircle.chat.session.attachment;

import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.model.UserInfo;

/**
 * 房间消息
 */
public class GameRoomAttachment extends BaseAttachment {

    // data
    private String name;
    private String tid; // team id

    private String gid; // game id
    private String code;

    private int sblinds = 0; // 小盲
    private int durations;

    private int publicMode = 0;
    private int anteMode = 0;
    private int tiltMode = 0;
    private String owner;
    private long createTime;
    /**
     * Holds the room's own type key from data. It is kept separate from the inherited envelope
     * type, which stays 3.
     */
    private int type2;
    private int status;

    /**
     * Keeps the raw data JSON this object was built from; later parseData calls do not update it.
     */
    String json = "";

    public GameRoomAttachment(String json) {
        super(AttachmentTypes.TYPE_THREE);
        this.json = json;
        // Parsing here fills the fields before the parser's own applyData call reads the same data
        // again.
        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject(json);
        this.parseData(data);
    }

    @Override
    protected void parseData(com.alibaba.fastjson.JSONObject data) {
        // Missing string keys give null, and missing number keys give 0 through getIntValue and
        // getLongValue.
        name = data.getString("name");
        tid = data.getString("tid");
        gid = data.getString("gid");
        code = data.getString("code");

        type2 = data.getIntValue("type");
        status = data.getIntValue("status");
        sblinds = data.getIntValue("sblinds");
        durations = data.getIntValue("durations");

        publicMode = data.getIntValue("public_mode");
        anteMode = data.getIntValue("ante_mode");
        tiltMode = data.getIntValue("tilt_mode");

        createTime = data.getLongValue("create_time");

        owner = data.getString("owner");
    }

    @Override
    protected com.alibaba.fastjson.JSONObject buildData() {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();

        data.put("name", name);
        data.put("tid", tid);
        data.put("gid", gid);
        data.put("code", code);

        data.put("type", type2);
        data.put("status", status);
        data.put("sblinds", sblinds);
        data.put("durations", durations);

        data.put("public_mode", publicMode);
        data.put("ante_mode", anteMode);
        data.put("tilt_mode", tiltMode);

        data.put("create_time", createTime);

        data.put("owner", owner);

        return data;
    }

    // 转为房间对象
    public GameInfo toGameRoom() {
        GameInfo gameRoom = new GameInfo();

        // The JSON carries no desk type, so every room built here is NORMAL.
        gameRoom.setDeskType(GameInfo.DeskType.NORMAL);

        gameRoom.setTid(tid);
        gameRoom.setGid(gid);
        gameRoom.setType(type2);
        gameRoom.setStatus(status);
        gameRoom.setName(name);
        gameRoom.setCode(code);
        gameRoom.setSblinds(sblinds);
        gameRoom.setDurations(durations);

        gameRoom.setAnteMode(anteMode);
        gameRoom.setPublicMode(publicMode);
        gameRoom.setTiltMode(tiltMode);
        gameRoom.setCreateTime(createTime);

        // The payload supplies only the owner's uid; all other owner fields keep their defaults.
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(owner);
        gameRoom.setOwner(userInfo);

        return gameRoom;
    }

    /**
     * Produces only the data object, without the type envelope, using the keys parseData reads, so
     * the result has the shape the constructor accepts.
     */
    public static String toJson2(GameInfo gameInfo) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("name", gameInfo.getName());
        object.put("tid", gameInfo.getTid());
        object.put("gid", gameInfo.getGid());
        object.put("code", gameInfo.getCode());
        object.put("status", gameInfo.getStatus());
        object.put("type", gameInfo.getType());
        object.put("sblinds", gameInfo.getSblinds());
        object.put("durations", gameInfo.getDurations());

        object.put("public_mode", gameInfo.getPublicMode());
        object.put("ante_mode", gameInfo.getAnteMode());
        object.put("tilt_mode", gameInfo.getTiltMode());

        object.put("create_time", gameInfo.getCreateTime());

        // The GameInfo must have an owner, because a null owner makes this line throw.
        object.put("owner", gameInfo.getOwner().getUid());

        return object.toJSONString();
    }
}
