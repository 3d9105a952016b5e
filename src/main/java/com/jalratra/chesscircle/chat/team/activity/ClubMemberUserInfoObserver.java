/*
 * Redraws the member list when any user info changes, without checking which accounts changed.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.netease.nim.uikit.uinfo.UserInfoObservable;

import java.util.List;

class ClubMemberUserInfoObserver implements UserInfoObservable.UserInfoObserver {
    final ClubMemberActivity activity;

    ClubMemberUserInfoObserver(ClubMemberActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onUserInfoChanged(List accounts) {
        // The null check covers notifications that arrive before memberAdapter is set.
        if(this.activity.memberAdapter != null) {
            this.activity.memberAdapter.notifyDataSetChanged();
        }
    }
}

/**
 * 用户信息变化监听
 *
 */
