/*
 * Redraws the whole member adapter whenever any user's info changes. It does not check whether the
 * changed accounts belong to this team.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.netease.nim.uikit.uinfo.UserInfoObservable;

import java.util.List;

class GroupInfoUserInfoObserver implements UserInfoObservable.UserInfoObserver {
    private final GroupInfoActivity activity;

    GroupInfoUserInfoObserver(GroupInfoActivity activity) {
        this.activity = activity;
    }

    public void onUserInfoChanged(List<String> accounts) {
        this.activity.memberAdapter.notifyDataSetChanged();
    }
}
