/*
 * Deletes a recent session and tells whether a session is muted. Deletion is asynchronous: it
 * queries all recent contacts, removes the first whose id and session type both match, then
 * optionally clears the history in the same callback. Both mute checks funnel into one lookup,
 * which asks FriendService about one-to-one chats and TeamDataCache about teams.
 */
package com.netease.nim.uikit.chesscircle.helper;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * 最近会话的删除与免打扰判断。
 */
public class RecentContactHelp {

    /**
     * 从最近会话中删除该会话
     *
     * @param clearHistory 同时清空该会话的聊天记录
     */
    public static void deleteRecentContact(final String sessionId, final SessionTypeEnum type, final boolean clearHistory) {
        final MsgService service = NIMClient.getService(MsgService.class);
        service.queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                // On a failed query nothing happens, so even with clearHistory set the history is
                // left alone.
                if (code != ResponseCode.RES_SUCCESS || recents == null) {
                    return;
                }
                for (RecentContact recent : recents) {
                    // Checking the type too leaves a contact with the same id under another
                    // session type untouched.
                    if (recent.getContactId().equals(sessionId) && recent.getSessionType() == type) {
                        service.deleteRecentContact(recent);
                        break;
                    }
                }
                // Runs even when no recent contact matched.
                if (clearHistory) {
                    service.clearChattingHistory(sessionId, type);
                }
            }
        });
    }

    public static boolean isRecentMute(RecentContact recent) {
        return isSessionMute(recent.getContactId(), recent.getSessionType());
    }

    public static boolean isIMMessageMute(IMMessage message) {
        return isSessionMute(message.getSessionId(), message.getSessionType());
    }

    /**
     * 单聊：关闭了对该好友的消息提醒；群：群设置了消息免打扰
     */
    private static boolean isSessionMute(String sessionId, SessionTypeEnum type) {
        if (type == SessionTypeEnum.P2P) {
            // Muted means the friend's message notification is switched off.
            return !NIMClient.getService(FriendService.class).isNeedMessageNotify(sessionId);
        } else if (type == SessionTypeEnum.Team) {
            Team team = TeamDataCache.getInstance().getTeamById(sessionId);
            // A team missing from the local cache counts as not muted.
            return team != null && team.mute();
        }
        // Any other session type is never treated as muted.
        return false;
    }
}
