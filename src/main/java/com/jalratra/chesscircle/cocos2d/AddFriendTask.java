/*
 * Sends a friend request to the given account through the NIM FriendService, asking the other side
 * to verify it, with a message built from the verify_send_message string resource and the current
 * user's display name; the result goes to an AddFriendCallback.
 */
package com.jalratra.chesscircle.cocos2d;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

    /**
     * 添加好友, 只是发送请求
     */
    final class AddFriendTask implements Runnable {

        final String account;

        AddFriendTask(String account) {
            this.account = account;
        }

        @Override
        public void run() {
            VerifyType type = VerifyType.VERIFY_REQUEST;
            String msg = "";
            // If the user cache has no entry for the current account, msg stays empty and the
            // format fills in an empty name.
            if (NimUserInfoCache.getInstance().hasUser(ChatCache.getAccount())) {
                msg = NimUserInfoCache.getInstance().getUserDisplayName(ChatCache.getAccount());
            }
            // PokerActivity.instance must be set when this runs, because its getString supplies
            // the message template.
            msg = String.format(PokerActivity.instance.getString(R.string.verify_send_message), msg);
            NIMClient.getService(FriendService.class)
                    .addFriend(new AddFriendData(account, type, msg))
                    .setCallback(new AddFriendCallback(this));
        }
    }
