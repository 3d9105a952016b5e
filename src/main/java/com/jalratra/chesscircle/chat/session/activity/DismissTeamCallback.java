/*
 * Handles the reply to a team-dismiss request from the team message screen. Every outcome first
 * hides the shared loading dialog. Success adds a success toast and removes the team's entry from
 * the recent-contact list. Failure shows a failure toast, and an exception only hides the dialog.
 * Unlike GameDismissTeamCallback, it does not finish the activity.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.chesscircle.helper.RecentContactHelp;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 群解散
 */
class DismissTeamCallback implements RequestCallback<Void> {

    final TeamMessageActivity activity;
    final String sessionId;

    DismissTeamCallback(TeamMessageActivity activity, String sessionId) {
        this.activity = activity;
        this.sessionId = sessionId;
    }

    @Override
    public void onSuccess(Void param) {
        onDismissSuccess(param);
    }

    /**
     * Reached only through onSuccess; the recent-contact entry is removed only on this path.
     */
    public void onDismissSuccess(Void param) {
        LoadingDialog.dismiss();
        ToastUtils.show(activity.getApplicationContext(),
                R.string.dismiss_team_success, Toast.LENGTH_SHORT).show();
        // 在这里删除会话列表
        RecentContactHelp.deleteRecentContact(sessionId, SessionTypeEnum.Team, true);
    }

    @Override
    public void onFailed(int code) {
        LoadingDialog.dismiss();
        ToastUtils.show(activity.getApplicationContext(),
                R.string.dismiss_team_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onException(Throwable exception) {
        LoadingDialog.dismiss();
    }
}
