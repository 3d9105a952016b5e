/*
 * Handles the reply to a team-dismiss request made from the game screen. Every outcome hides the
 * shared loading dialog first. Success toasts, deletes the team's recent-contact entry and then
 * finishes the activity. Failure toasts and keeps the screen open, and an exception only hides the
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
 * 群解散
 */
class GameDismissTeamCallback implements RequestCallback<Void> {

    final GameMessageActivity activity;
    final String sessionId;

    GameDismissTeamCallback(GameMessageActivity activity, String sessionId) {
        this.activity = activity;
        this.sessionId = sessionId;
    }

    @Override
    public void onSuccess(Void param) {
        onDismissSuccess(param);
    }

    public void onDismissSuccess(Void param) {
        LoadingDialog.dismiss();
        ToastUtils.show(activity.getApplicationContext(),
                R.string.dismiss_team_success, Toast.LENGTH_SHORT).show();
        // 在这里删除会话列表
        RecentContactHelp.deleteRecentContact(sessionId, SessionTypeEnum.Team, true);
        // Finishing runs last, so the screen closes only after the dismissal succeeded and its
        // contact entry is gone.
        activity.finish();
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
