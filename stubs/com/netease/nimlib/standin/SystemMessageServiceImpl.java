// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): the stand-in's own machinery.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SystemMessageServiceImpl implements SystemMessageService {
    private static List<SystemMessage> mine() {
        UserImpl me = World.get().me();
        return me == null ? Collections.<SystemMessage>emptyList() : me.box.system;
    }

    @Override
    public InvocationFuture<List<SystemMessage>> querySystemMessages() {
        if (World.get().current == null) {
            return Call.fail(ResponseCode.RES_NOT_LOGGED_IN);
        }
        List<SystemMessage> list = new ArrayList<>(mine());
        Collections.reverse(list);
        return Call.ok(list);
    }

    @Override
    public int querySystemMessageUnreadCount() {
        int n = 0;
        for (SystemMessage msg : mine()) {
            if (msg.isUnread()) {
                n++;
            }
        }
        return n;
    }

    @Override
    public void resetSystemMessageUnreadCount() {
        for (SystemMessage msg : mine()) {
            msg.setUnread(false);
        }
    }

    @Override
    public void setSystemMessageStatus(long messageId, SystemMessageStatus status) {
        for (SystemMessage msg : mine()) {
            if (msg.getMessageId() == messageId) {
                msg.setStatus(status);
            }
        }
    }
}
