/*
 * Process-wide map from team id to the number of running games. The setter replaces every entry,
 * null just clears the map, and unknown ids or null counts read as 0. Access is synchronized on
 * the class.
 */
package com.netease.nim.uikit.chesscircle;

import java.util.HashMap;
import java.util.Map;

/**
 * 各群正在进行的牌局数，由服务器填入。
 */
public class TeamGameStatusCache {

    private static final Map<String, Integer> teamCounts = new HashMap<>();

    /** 整体替换 */
    public static synchronized void setTeamCountInfo(Map<String, Integer> counts) {
        teamCounts.clear();
        if (counts != null) {
            teamCounts.putAll(counts);
        }
    }

    public static synchronized int getTeamGameCount(String tid) {
        Integer count = teamCounts.get(tid);
        return count == null ? 0 : count;
    }
}
