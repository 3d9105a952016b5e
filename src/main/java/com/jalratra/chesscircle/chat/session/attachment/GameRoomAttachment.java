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
    private int type2;
    private int status;

    /**
     * Holds the string given to the constructor; parseData does not update it.
     */
    String json = "";

    /**
     * Parses at once, so the fields are set even if applyData is never called.
     */
    public GameRoomAttachment(String json) {
        super(AttachmentTypes.TYPE_THREE);
        this.json = json;
        com.alibaba.a.e data = com.alibaba.a.a_2.b(json);
        this.parseData(data);
    }

    @Override
    protected void parseData(com.alibaba.a.e data) {
        name = data.w("name");
        tid = data.w("tid");
        gid = data.w("gid");
        code = data.w("code");

        // The key "type" inside data fills type2; the inherited type stays TYPE_THREE for the
        // outer wrapper.
        type2 = data.m("type");
        status = data.m("status");
        sblinds = data.m("sblinds");
        durations = data.m("durations");

        publicMode = data.m("public_mode");
        anteMode = data.m("ante_mode");
        tiltMode = data.m("tilt_mode");

        createTime = data.o("create_time");

        owner = data.w("owner");
    }

    /**
     * Key names must match parseData and toJson2 exactly, or a round trip loses fields.
     */
    @Override
    protected com.alibaba.a.e buildData() {
        com.alibaba.a.e data = new com.alibaba.a.e();

        data.a("name", name);
        data.a("tid", tid);
        data.a("gid", gid);
        data.a("code", code);

        data.a("type", type2);
        data.a("status", status);
        data.a("sblinds", sblinds);
        data.a("durations", durations);

        data.a("public_mode", publicMode);
        data.a("ante_mode", anteMode);
        data.a("tilt_mode", tiltMode);

        data.a("create_time", createTime);

        data.a("owner", owner);

        return data;
    }

    // 转为房间对象
    public GameInfo toGameRoom() {
        // Desk type is always NORMAL, and the owner is a UserInfo carrying only its uid.
        GameInfo gameRoom = new GameInfo();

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

        UserInfo userInfo = new UserInfo();
        userInfo.setUid(owner);
        gameRoom.setOwner(userInfo);

        return gameRoom;
    }

    /**
     * Writes the same keys as buildData from a GameInfo; getOwner() must not be null.
     */
    public static String toJson2(GameInfo gameInfo) {
        com.alibaba.a.e object = new com.alibaba.a.e();
        object.a("name", gameInfo.getName());
        object.a("tid", gameInfo.getTid());
        object.a("gid", gameInfo.getGid());
        object.a("code", gameInfo.getCode());
        object.a("status", gameInfo.getStatus());
        object.a("type", gameInfo.getType());
        object.a("sblinds", gameInfo.getSblinds());
        object.a("durations", gameInfo.getDurations());

        object.a("public_mode", gameInfo.getPublicMode());
        object.a("ante_mode", gameInfo.getAnteMode());
        object.a("tilt_mode", gameInfo.getTiltMode());

        object.a("create_time", gameInfo.getCreateTime());

        object.a("owner", gameInfo.getOwner().getUid());

        return object.a();
    }
}
