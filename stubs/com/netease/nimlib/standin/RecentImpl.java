// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): the stand-in's own machinery.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/** One account's recent conversation; the app gets copies, updateRecent writes the tag back. */
final class RecentImpl implements RecentContact {
    final String contactId;
    final SessionTypeEnum sessionType;
    MessageImpl last;
    int unread;
    long tag;
    MsgStatusEnum msgStatus;

    RecentImpl(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    RecentImpl copy() {
        RecentImpl copy = new RecentImpl(contactId, sessionType);
        copy.last = last;
        copy.unread = unread;
        copy.tag = tag;
        copy.msgStatus = msgStatus;
        return copy;
    }

    static String key(String contactId, SessionTypeEnum type) {
        return type + "/" + contactId;
    }

    @Override public String getContactId() { return contactId; }
    @Override public SessionTypeEnum getSessionType() { return sessionType; }
    @Override public int getUnreadCount() { return unread; }
    @Override public long getTime() { return last.time; }
    @Override public String getRecentMessageId() { return last.uuid; }
    @Override public String getFromAccount() { return last.fromAccount; }
    @Override public MsgTypeEnum getMsgType() { return last.msgType; }
    @Override public String getContent() { return last.content; }
    @Override public MsgAttachment getAttachment() { return last.attachment; }
    @Override public MsgStatusEnum getMsgStatus() { return msgStatus != null ? msgStatus : last.status; }
    @Override public void setMsgStatus(MsgStatusEnum status) { this.msgStatus = status; }
    @Override public long getTag() { return tag; }
    @Override public void setTag(long tag) { this.tag = tag; }
}
