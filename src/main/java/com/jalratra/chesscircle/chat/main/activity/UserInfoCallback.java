/*
 * Receives the profiles fetched for the searched accounts and finishes rendering: success stores
 * them and shows user then team results, while failure or an exception still shows the teams.
 */
package com.jalratra.chesscircle.chat.main.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

class UserInfoCallback implements RequestCallback {
    final SearchActivity activity;

    UserInfoCallback(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onSuccess(Object param) {
        onUserInfoLoaded((List<NimUserInfo>) param);
    }

    public void onUserInfoLoaded(List<NimUserInfo> users) {
        // users must be set before the show calls, since both read it to decide the single-result
        // shortcuts.
        activity.resultView.hide();
        activity.users = users;

        activity.showUserResults();
        activity.showTeamResults();
    }

    @Override
    public void onFailed(int code) {
        // showSearchFailed hides all sections and shows the error first, then showTeamResults
        // brings back any parsed teams.
        activity.showSearchFailed();
        activity.showTeamResults();

        if (code == 408) {
            ToastUtils.show(activity.getApplicationContext(),R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.show(activity.getApplicationContext(),"on failed:" + code, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onException(Throwable exception) {
        activity.showTeamResults();
    }
}
