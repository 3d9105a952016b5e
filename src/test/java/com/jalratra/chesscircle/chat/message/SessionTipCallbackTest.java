/*
 * Checks that SessionTipCallback removes a tip message from the stored history once its send
 * completes, when built with true, whether the send succeeded or failed, and keeps it when built
 * with false. Three tips are sent from a logged-in account. Each is checked as stored right away,
 * then the main looper is drained so the callbacks run, and storage is checked again.
 */
package com.jalratra.chesscircle.chat.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.ImStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionTipCallbackTest {

    /**
     * Blocking lookup by the message's uuid: a list of size 1 means the message is still stored,
     * and an empty list means it was removed.
     */
    private static List<IMMessage> stored(IMMessage message) {
        return NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(Collections.singletonList(message.getUuid()));
    }

    /** GameMessageBuilder.sendTip's flow: a local tip leaves the sender's history once sent, kept otherwise. */
    @Test
    public void localTipIsDroppedAfterSendingAndOtherTipsStay() {
        // Resetting first keeps accounts and messages from other tests out, and the login gives
        // the sends below a sender account.
        ImStandIn.reset();
        ImStandIn.registerAccount("1001", "t", "阿明", null);
        ImStandIn.registerAccount("1002", "t", "小红", null);
        NIMClient.getService(AuthService.class).login(new LoginInfo("1001", "t"));

        IMMessage local = MessageBuilder.createTipMessage("1002", SessionTypeEnum.P2P);
        local.setContent("牌局已创建");
        NIMClient.getService(MsgService.class).sendMessage(local, false).setCallback(new SessionTipCallback(true, local));
        IMMessage kept = MessageBuilder.createTipMessage("1002", SessionTypeEnum.P2P);
        NIMClient.getService(MsgService.class).sendMessage(kept, false).setCallback(new SessionTipCallback(false, kept));
        // To an account that does not exist: failed, and still dropped.
        IMMessage failed = MessageBuilder.createTipMessage("9999", SessionTypeEnum.P2P);
        NIMClient.getService(MsgService.class).sendMessage(failed, false).setCallback(new SessionTipCallback(true, failed));
        // Before the looper runs, no callback has fired, so even the tip to the missing account is
        // already stored; the send stores it before its outcome is known.
        assertEquals(1, stored(local).size());
        assertEquals(1, stored(failed).size());

        // Runs the queued main-thread work, where the send results reach their callbacks; without
        // it the messages are still stored.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(stored(local).isEmpty());
        assertTrue(stored(failed).isEmpty());
        assertEquals(1, stored(kept).size());
    }
}
