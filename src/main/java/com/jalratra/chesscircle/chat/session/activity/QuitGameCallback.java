/*
 * Handles the reply to a request to quit the game's team. On success it leaves the game through
 * the game manager, hides the loading dialog, toasts, deletes the team's recent contact and
 * finishes the activity. On failure or exception it hides the dialog and clears the activity's
 * quitting flag.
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
 * 退出游戏
 */
class QuitGameCallback implements RequestCallback<Void> {

    final GameMessageActivity activity;
    final String sessionId;

    QuitGameCallback(GameMessageActivity activity, String sessionId) {
        this.activity = activity;
        this.sessionId = sessionId;
    }

    @Override
    public void onSuccess(Void param) {
        onQuitGameSuccess(param);
    }

    public void onQuitGameSuccess(Void param) {
        // 退出游戏群
        activity.gameManager.leaveGame(activity.gameCode);
        LoadingDialog.dismiss();
        ToastUtils.show(activity.getApplicationContext(),
                R.string.quit_game_success, Toast.LENGTH_SHORT).show();
        // 在这里删除会话列表
        RecentContactHelp.deleteRecentContact(sessionId, SessionTypeEnum.Team, true);
        activity.finish();
    }

    @Override
    public void onFailed(int code) {
        LoadingDialog.dismiss();
        ToastUtils.show(activity.getApplicationContext(),
                R.string.quit_game_failure, Toast.LENGTH_SHORT)
                .show();
        // Resetting the flag matters because GameTeamDataObserver skips the creator-dismissed
        // prompt while quitting is true; a stale true would hide a later real dismissal.
        activity.quitting = false;

    }

    @Override
    public void onException(Throwable exception) {
        LoadingDialog.dismiss();
        activity.quitting = false;
    }
}
