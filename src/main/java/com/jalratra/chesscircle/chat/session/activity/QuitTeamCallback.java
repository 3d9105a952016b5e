/*
 * Handles the reply to a quit-team request from the team message screen. Each outcome hides the
 * shared loading dialog. Success toasts, deletes the team's recent-contact entry and finishes the
 * activity. Failure shows a failure toast and keeps the screen, and an exception only hides the
 * dialog.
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
 * 群退出
 */
class QuitTeamCallback implements RequestCallback<Void> {

    final TeamMessageActivity activity;
    final String sessionId;

    QuitTeamCallback(TeamMessageActivity activity, String sessionId) {
        this.activity = activity;
        this.sessionId = sessionId;
    }

    @Override
    public void onSuccess(Void param) {
        onQuitSuccess(param);
    }

    public void onQuitSuccess(Void param) {
        // Dismissed before anything else, so the loading dialog is gone whatever the later steps
        // do.
        LoadingDialog.dismiss();
        ToastUtils.show(activity.getApplicationContext(),
                R.string.quit_team_success, Toast.LENGTH_SHORT).show();
        // 在这里删除会话列表
        RecentContactHelp.deleteRecentContact(sessionId, SessionTypeEnum.Team, true);
        activity.finish();
    }

    @Override
    public void onFailed(int code) {
        LoadingDialog.dismiss();
        ToastUtils.show(activity.getApplicationContext(),
                R.string.quit_team_failed, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onException(Throwable exception) {
        LoadingDialog.dismiss();
    }
}
