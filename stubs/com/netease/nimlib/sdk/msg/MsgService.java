// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** Messages and recent contacts of the logged-in account. */
public interface MsgService {
    /** setChattingAccount's account when no session is on screen. */
    String MSG_CHATTING_ACCOUNT_NONE = "none";

    /** Delivers to the other account or every other team member; resend sends a failed message again. */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Stores the message in this account's history only; notify tells the message and recent observers. */
    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);

    void deleteChattingHistory(IMMessage message);

    void clearChattingHistory(String sessionId, SessionTypeEnum type);

    /** Newest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    void deleteRecentContact(RecentContact recent);

    /** Stores the recent contact's changed tag. */
    void updateRecent(RecentContact recent);

    /**
     * The session on screen (MSG_CHATTING_ACCOUNT_NONE: none): its incoming messages count no unread
     * and raise no status bar notification.
     */
    void setChattingAccount(String account, SessionTypeEnum type);

    /** Sets the session's unread count to 0 (the conversation was read). */
    void clearUnreadCount(String sessionId, SessionTypeEnum type);

    /** The session's messages, oldest first. */
    InvocationFuture<List<IMMessage>> querySessionMessages(String sessionId, SessionTypeEnum type);

    /** Messages of one type in the anchor's session older than the anchor (time 0: all), newest first. */
    InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    void clearMsgDatabase(boolean clearRecent);

    /** Parser for custom messages' attachments (the app's). */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);
}
