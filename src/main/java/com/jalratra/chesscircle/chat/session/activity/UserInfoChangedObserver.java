/*
 * Redraws the game table's adapter whenever any user info changes, without checking which accounts
 * changed. Nothing happens until the game table view exists.
 */
package com.jalratra.chesscircle.chat.session.activity;

import com.netease.nim.uikit.uinfo.UserInfoObservable;

import java.util.List;

/**
 * 用户信息数据变化观察者
 */
class UserInfoChangedObserver implements UserInfoObservable.UserInfoObserver {

    final GameMessageActivity activity;

    UserInfoChangedObserver(GameMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfoChanged(List<String> accounts) {
        if(activity.gameTableView!= null) {
            // 刷新游戏面板
            activity.gameTableView.refreshAdapter();
        }
    }
}
