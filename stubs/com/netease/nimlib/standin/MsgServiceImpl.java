// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): the stand-in's own machinery.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class MsgServiceImpl implements MsgService {
    private static Call<Void> result(int code) {
        return code == 0 ? Call.<Void>ok(null) : Call.<Void>fail(code);
    }

    private static List<MessageImpl> messages() {
        UserImpl me = World.get().me();
        return me == null ? new ArrayList<MessageImpl>() : me.box.messages;
    }

    private static boolean inSession(IMMessage msg, String sessionId, SessionTypeEnum type) {
        return msg.getSessionType() == type && msg.getSessionId().equals(sessionId);
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        World world = World.get();
        if (world.current == null) {
            ((MessageImpl) message).status = MsgStatusEnum.fail;
            return result(ResponseCode.RES_NOT_LOGGED_IN);
        }
        return result(world.send(world.current, (MessageImpl) message));
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        World world = World.get();
        UserImpl me = world.me();
        if (me == null) {
            return result(ResponseCode.RES_NOT_LOGGED_IN);
        }
        MessageImpl msg = (MessageImpl) message;
        boolean incoming = msg.direct == MsgDirectionEnum.In;
        if (notify) {
            world.store(me, msg, incoming);
            world.observers.fire(Observers.RECEIVE, Collections.<IMMessage>singletonList(msg));
        } else {
            me.box.messages.add(msg);
        }
        return result(0);
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        messages().remove(message);
    }

    @Override
    public void clearChattingHistory(String sessionId, SessionTypeEnum type) {
        for (Iterator<MessageImpl> it = messages().iterator(); it.hasNext(); ) {
            if (inSession(it.next(), sessionId, type)) {
                it.remove();
            }
        }
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        UserImpl me = World.get().me();
        if (me == null) {
            return Call.fail(ResponseCode.RES_NOT_LOGGED_IN);
        }
        List<RecentContact> list = new ArrayList<>();
        for (RecentImpl recent : me.box.recents.values()) {
            list.add(recent.copy());
        }
        Collections.reverse(list);
        return Call.ok(list);
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        UserImpl me = World.get().me();
        if (me != null && me.box.recents.remove(RecentImpl.key(recent.getContactId(), recent.getSessionType())) != null) {
            World.get().observers.fire(Observers.RECENT_DELETED, recent);
        }
    }

    @Override
    public void updateRecent(RecentContact recent) {
        UserImpl me = World.get().me();
        RecentImpl stored = me == null ? null : me.box.recents.get(RecentImpl.key(recent.getContactId(), recent.getSessionType()));
        if (stored != null) {
            stored.tag = recent.getTag();
        }
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum type) {
        World.get().chatting = account == null ? null : RecentImpl.key(account, type);
    }

    @Override
    public void clearUnreadCount(String sessionId, SessionTypeEnum type) {
        UserImpl me = World.get().me();
        RecentImpl stored = me == null ? null : me.box.recents.get(RecentImpl.key(sessionId, type));
        if (stored == null) {
            return;
        }
        for (MessageImpl msg : me.box.messages) {
            if (msg.status == MsgStatusEnum.unread && inSession(msg, sessionId, type)) {
                msg.status = MsgStatusEnum.read;
            }
        }
        if (stored.unread != 0) {
            stored.unread = 0;
            World.get().observers.fire(Observers.RECENT, Collections.<RecentContact>singletonList(stored.copy()));
        }
    }

    @Override
    public InvocationFuture<List<IMMessage>> querySessionMessages(String sessionId, SessionTypeEnum type) {
        List<IMMessage> list = new ArrayList<>();
        for (MessageImpl msg : messages()) {
            if (inSession(msg, sessionId, type)) {
                list.add(msg);
            }
        }
        return Call.ok(list);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum msgType, IMMessage anchor, int limit) {
        List<IMMessage> list = new ArrayList<>();
        List<MessageImpl> all = messages();
        for (int i = all.size() - 1; i >= 0 && list.size() < limit; i--) {
            MessageImpl msg = all.get(i);
            if (msg.msgType == msgType && inSession(msg, anchor.getSessionId(), anchor.getSessionType())
                    && (anchor.getTime() == 0 || msg.time < anchor.getTime())) {
                list.add(msg);
            }
        }
        return Call.ok(list);
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> list = new ArrayList<>();
        for (MessageImpl msg : messages()) {
            if (uuids.contains(msg.uuid)) {
                list.add(msg);
            }
        }
        return list;
    }

    @Override
    public void clearMsgDatabase(boolean clearRecent) {
        UserImpl me = World.get().me();
        if (me == null) {
            return;
        }
        me.box.messages.clear();
        if (clearRecent) {
            me.box.recents.clear();
        }
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        World.get().parser = parser;
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        World world = World.get();
        if (world.current == null) {
            return result(ResponseCode.RES_NOT_LOGGED_IN);
        }
        world.notifyOthers(world.current, notification);
        return result(0);
    }
}
