/*
 * Subscribes the edit-profile activity to user info change events; onEvent forwards the changed
 * list to handleUsers, whose body is empty, so events have no effect.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.List;

/**
 * Observer for user info changes
 */
class EditUserInfoObserver implements Observer<List<UserInfoProvider.UserInfo>> {

    final EditUserInfoActivity activity;

    EditUserInfoObserver(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(List<UserInfoProvider.UserInfo> users) {
        handleUsers(users);
    }

    public void handleUsers(List<UserInfoProvider.UserInfo> users) {
    }
}
