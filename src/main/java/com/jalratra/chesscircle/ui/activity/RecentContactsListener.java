/*
 * Provides MainActivity's handling for the recent contacts list. Unread total changes go to
 * BadgeManager. Item clicks open a P2P or team session. Custom attachments and tip messages get
 * the short text shown in each row.
 */
package com.jalratra.chesscircle.ui.activity;

import android.text.TextUtils;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.badge.BadgeManager;
import com.jalratra.chesscircle.chat.session.SessionHelper;
import com.jalratra.chesscircle.chat.session.attachment.BillAttachment;
import com.jalratra.chesscircle.chat.session.attachment.GameRoomAttachment;
import com.jalratra.chesscircle.chat.session.attachment.PaipuAttachment;
import com.jalratra.chesscircle.chat.session.attachment.RpsAttachment;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

class RecentContactsListener implements RecentContactsCallback {

    final MainActivity activity;

    RecentContactsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecentContactsLoaded() {
    }

    // 未读数变化
    @Override
    public void onUnreadCountChange(int unreadCount) {
        // Sets BadgeManager count zero to the given total. RecentContactsQueryCallback sets the
        // same count and IncomingMessageObserver adds to it.
        BadgeManager.getInstance().setCountZero(unreadCount);
    }

    @Override
    public void onItemClick(RecentContact recent) {
        // 回调 联系人列表 Item点击事件
        switch (recent.getSessionType()) {
            case P2P:
                // The contact's unread count is passed along when the session opens. Session types
                // other than P2P and Team do nothing on click.
                SessionHelper.startP2PSession(activity, recent.getContactId(), recent.getUnreadCount());
                break;
            case Team:
                SessionHelper.startTeamSession(activity, recent.getContactId(), recent.getUnreadCount());
                break;
            default:
                break;
        }
    }

    @Override
    public String getDigestOfAttachment(MsgAttachment attachment) {
        // Stays null for attachment types not listed below, so such rows get a null digest.
        String digest = null;
        if(attachment instanceof RpsAttachment) {
            // Returns the gesture's label directly instead of a string resource.
            return ((RpsAttachment) attachment).getGesture().getLabel();
        }else if(attachment instanceof GameRoomAttachment) {
            // Game room, bill and paipu attachments each map to a fixed string resource.
            digest = activity.getString(R.string.msg_custom_type_game_create_desc);
        }else if(attachment instanceof BillAttachment) {
            digest = activity.getString(R.string.msg_custom_type_paiju_info_desc);
        }else if(attachment instanceof PaipuAttachment) {
            digest = activity.getString(R.string.msg_custom_type_paipu_info_desc);
        }
        return digest;
    }

    @Override
    public String getDigestOfTipMsg(RecentContact recent) {
        // Builds a one-element uuid list because the lookup takes a list.
        String msgId = recent.getRecentMessageId();
        List<String> uuids = new ArrayList<String>(1);
        uuids.add(msgId);
        // This is a blocking query, so it runs on whatever thread asks for the digest.
        List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
        // A message that cannot be found, or one with empty content, yields a null digest.
        if (msgs == null || msgs.isEmpty()) {
            return null;
        }
        IMMessage msg = msgs.get(0);
        if (!TextUtils.isEmpty(msg.getContent())) {
            return msg.getContent();
        }
        return null;
    }
}
