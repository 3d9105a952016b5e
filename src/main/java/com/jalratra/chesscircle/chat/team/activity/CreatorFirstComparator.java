/*
 * Orders teams so that those created by the current account come first and treats every other pair
 * as equal.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.chat.ChatCache;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Comparator;

final class CreatorFirstComparator implements Comparator {
    CreatorFirstComparator() {
        super();
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareTeams(((Team)first), ((Team)second));
    }

    public int compareTeams(Team first, Team second) {
        int result = 0;
        // Only pairs that differ in ownership are ordered: an owned team against another gives -1
        // or 1, and two owned or two other teams give 0, so a stable sort keeps their existing
        // order.
        if(first.getCreator().equals(ChatCache.getAccount()) != second.getCreator().equals(ChatCache.getAccount())) {
            if(first.getCreator().equals(ChatCache.getAccount())) {
                result = -1;
            }
            else {
                result = 1;
            }
        }

        return result;
    }
}

/**
 * 如果自己是创建者，排在第一位
 *
 */
