package com.jalratra.chesscircle.util;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.vip.VipLevel;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.chesscircle.entity.TeamEntity;
import com.netease.nimlib.sdk.team.model.Team;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game levels offered when creating a game, and the texts shown for blinds and durations.
 */
public class TeamUtils {

    /** Blinds of each level (small/big). */
    public static final String[] blindLevels = {"1/2", "2/4", "5/10", "10/20", "25/50", "50/100", "100/200"};
    /** Chips bought in at each level: one hundred big blinds. */
    public static final String[] chipLevels = {"200", "400", "1000", "2000", "5000", "10000", "20000"};
    /** Service fee of each level. */
    public static final String[] serviceFees = {"20", "40", "100", "200", "500", "1000", "2000"};
    /** Ante unit of each level: the small blind. */
    public static final int[] anteUnits = {1, 2, 5, 10, 25, 50, 100};
    /** Coins needed to create a game of each level: the buy-in ... */
    public static final int[] minCoins = {200, 400, 1000, 2000, 5000, 10000, 20000};
    /** ... plus the service fee. */
    public static final int[] extraCoins = {20, 40, 100, 200, 500, 1000, 2000};
    /** Game durations offered, in minutes. */
    public static final int[] TIME_OPTIONS = {30, 60, 90, 120, 180, 240, 360};

    /**
     * Blinds text from the small blind: 5 gives "5/10".
     */
    public static String formatBlinds(int smallBlind) {
        return smallBlind + "/" + smallBlind * 2;
    }

    /**
     * Duration text from seconds: 1800 gives "0.5h", 5400 "1.5h", 7200 "2h".
     */
    public static String formatDuration(int seconds) {
        int halfHours = seconds / 1800;
        if (halfHours % 2 == 0) {
            return halfHours / 2 + "h";
        }
        return halfHours / 2 + ".5h";
    }

    /**
     * Minutes text: 50 gives "50分钟"; with hours, 130 gives "2小时10分钟".
     */
    public static String formatMinutes(int minutes, boolean withHours) {
        if (withHours && minutes >= 60) {
            return minutes / 60 + "小时" + (minutes % 60 == 0 ? "" : minutes % 60 + "分钟");
        }
        return minutes + "分钟";
    }

    /**
     * The message shown when the user's VIP level does not allow a game of this type.
     */
    public static int getLevelLimitRes(int gameType, int vipLevel) {
        if (vipLevel == VipLevel.NONE) {
            return gameType == 0 ? R.string.game_limit_none_club : R.string.game_limit_none;
        }
        return gameType == 0 ? R.string.game_limit_vip_club : R.string.game_limit_vip;
    }

    /**
     * A game as the create reply's data holds it.
     */
    public static GameInfo parseGame(String json) throws JSONException {
        return CircleJsonParser.parseGame(new JSONObject(json));
    }

    /**
     * A game room's team: the server writes its game ({gid, code, type, status ...}) into the
     * team's server extension. Such teams are kept out of the club, group and recent lists.
     */
    public static boolean isHiddenTeam(Team team) {
        return team != null && hasGame(team.getExtServer());
    }

    /** A cached team that is a game room; a team not in the cache is not ignored. */
    public static boolean isIgnoredTeam(String tid) {
        return isHiddenTeam(TeamDataCache.getInstance().getTeamById(tid));
    }

    /** The same rule for a club the server listed: its extension is the team's server extension. */
    public static boolean shouldHideClub(TeamEntity team) {
        return hasGame(team.getExtension());
    }

    private static boolean hasGame(String extServer) {
        if (extServer == null || extServer.length() == 0) {
            return false;
        }
        try {
            return new JSONObject(extServer).optString("gid").length() > 0;
        } catch (JSONException e) {
            return false;
        }
    }
}
