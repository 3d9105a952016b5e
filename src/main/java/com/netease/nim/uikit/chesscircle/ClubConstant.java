/*
 * Reads club settings from the JSON a team carries in its server extension: member limit, area id
 * and avatar. Each reader parses the string afresh through parse, which turns empty or malformed
 * text into null, so readers fall back to defaults instead of throwing. isClubMemberIsFull looks
 * the team up in TeamDataCache.
 */
package com.netease.nim.uikit.chesscircle;

import android.text.TextUtils;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 俱乐部与群组的常量：成员上限、地区与头像，均取自服务器写入群的扩展字段(JSON)。
 */
public class ClubConstant {

    /** 服务器扩展字段中的键 */
    public static final String EXT_MEMBER_LIMIT = "member_limit";
    public static final String EXT_AREA_ID = "area_id";
    public static final String EXT_AVATAR = "avatar";

    /** 未升级的俱乐部成员上限 */
    public static final int CLUB_MEMBER_LIMIT_DEFAULT = 100;
    /** 群组成员上限 */
    public static final int GROUP_MEMBER_LIMIT = 50;

    public static int getClubMemberLimit(Team team) {
        if (team == null) {
            return CLUB_MEMBER_LIMIT_DEFAULT;
        }
        JSONObject ext = parse(team.getExtServer());
        // A missing, zero or negative member_limit falls back to 100; e.g. {"member_limit":200}
        // gives 200, and no extension gives 100.
        int limit = ext == null ? 0 : ext.optInt(EXT_MEMBER_LIMIT, 0);
        return limit > 0 ? limit : CLUB_MEMBER_LIMIT_DEFAULT;
    }

    public static int getGroupMemberLimit() {
        return GROUP_MEMBER_LIMIT;
    }

    /**
     * 俱乐部人数是否已满；本地没有该俱乐部时按未满处理。
     */
    public static boolean isClubMemberIsFull(String tid) {
        Team team = TeamDataCache.getInstance().getTeamById(tid);
        if (team == null) {
            return false;
        }
        // Full already at the limit: 100 members under the default limit count as full.
        return team.getMemberCount() >= getClubMemberLimit(team);
    }

    /**
     * @return 地区id，没有时为0
     */
    public static int getClubExtAreaId(String extServer) {
        JSONObject ext = parse(extServer);
        return ext == null ? 0 : ext.optInt(EXT_AREA_ID, 0);
    }

    /**
     * @return 头像地址，没有时为null
     */
    public static String getClubExtAvatar(String extServer) {
        JSONObject ext = parse(extServer);
        if (ext == null) {
            return null;
        }
        String avatar = ext.optString(EXT_AVATAR, null);
        // An empty avatar string is treated the same as a missing one.
        return TextUtils.isEmpty(avatar) ? null : avatar;
    }

    private static JSONObject parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
