/*
 * Recomputes the total unread count from a recent contacts query and stores it with
 * BadgeManager.setCountZero.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.chat.badge.BadgeManager;
import com.jalratra.chesscircle.util.TeamUtils;
import com.netease.nim.uikit.chesscircle.helper.RecentContactHelp;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

class RecentContactsQueryCallback extends RequestCallbackWrapper<List<RecentContact>> {

    final MainActivity activity;

    RecentContactsQueryCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, List<RecentContact> recents, Throwable e) {
        updateUnreadCount(code, recents, e);
    }

    public void updateUnreadCount(int code, List<RecentContact> recents,
                                  Throwable e) {
        // A failed query or a null list leaves the badge count as it was.
        if (code != ResponseCode.RES_SUCCESS || recents == null) {
            return;
        }
        int unReadNum = 0;

        // 累加最近会话的未读消息数，跳过被忽略的群和免打扰会话
        for (RecentContact r : recents) {
            if (r.getSessionType() == SessionTypeEnum.Team) {
                if (TeamUtils.isIgnoredTeam(r.getContactId())) {
                    continue;
                }
            }
            if(RecentContactHelp.isRecentMute(r)) {
                continue;
            }
            // For example, contacts with 2, 5 (muted) and 1 unread give 3. An empty list gives 0.
            unReadNum += r.getUnreadCount();
        }
        BadgeManager.getInstance().setCountZero(unReadNum);
    }
}
