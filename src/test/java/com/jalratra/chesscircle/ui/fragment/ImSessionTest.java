package com.jalratra.chesscircle.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.standin.ImStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One IM session through the SDK stand-in, called as the app's login, add-friend and share code
 * calls it (those screens need the IM kit, not written yet), with the recent list ordered by the
 * app's RecentContactComparator.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSessionTest {
    /**
     * Response codes from every record() callback, in the order they ran. Results and exceptions
     * are ignored.
     */
    private final List<Object> results = new ArrayList<>();

    /**
     * Generic, so one helper fits callbacks of any result type. Each call makes a new callback
     * that appends to results.
     */
    private <T> RequestCallbackWrapper<T> record() {
        return new RequestCallbackWrapper<T>() {
            @Override
            public void onResult(int code, T result, Throwable exception) {
                results.add(code);
            }
        };
    }

    /**
     * Runs what is queued on the main looper, so pending callbacks and observer events happen
     * before the next assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void accounts() {
        ImStandIn.reset();
        ImStandIn.registerAccount("1001", "token-1001", "阿明", null);
        ImStandIn.registerAccount("1002", "token-1002", "小红", null);
        ImStandIn.registerAccount("1003", "token-1003", "老王", null);
    }

    @Test
    public void loginFriendRequestAcceptedThenMessagesFillTheRecentList() {
        final List<SystemMessage> system = new ArrayList<>();
        final List<IMMessage> received = new ArrayList<>();
        // The true argument registers the observer; events collect in system and received for the
        // asserts below.
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(new Observer<SystemMessage>() {
            @Override
            public void onEvent(SystemMessage message) {
                system.add(message);
            }
        }, true);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> messages) {
                received.addAll(messages);
            }
        }, true);

        NIMClient.getService(AuthService.class).login(new LoginInfo("1001", "token-1001")).setCallback(this.<LoginInfo>record());
        idle();
        // Exactly one callback, the login's, has run by now.
        assertEquals(Collections.<Object>singletonList(ResponseCode.RES_SUCCESS), results);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        // AddVerifyActivity's request; the other side accepts it.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData("1002", VerifyType.VERIFY_REQUEST, "我是阿明"))
                .setCallback(this.<Void>record());
        idle();
        // The request alone does not make a friendship. answerFriendRequest returns 0 here, and
        // only after idling is 1002 a friend, with one agree event delivered.
        assertFalse(NIMClient.getService(FriendService.class).isMyFriend("1002"));
        assertEquals(0, ImStandIn.answerFriendRequest("1002", "1001", true));
        idle();
        assertTrue(NIMClient.getService(FriendService.class).isMyFriend("1002"));
        assertEquals(1, system.size());
        assertEquals(AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND, ((AddFriendNotify) system.get(0).getAttachObject()).getEvent());

        // A text sent as ShareToSessionDialog sends it, two answers, then a message in a group.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("1002", SessionTypeEnum.P2P, "来一局"), false)
                .setCallback(this.<Void>record());
        ImStandIn.receiveText("1002", "1001", SessionTypeEnum.P2P, "好");
        ImStandIn.receiveText("1002", "1001", SessionTypeEnum.P2P, "几点？");
        String tid = ImStandIn.createTeam("1003", "周末局", TeamTypeEnum.Normal, Arrays.asList("1001", "1002"));
        ImStandIn.receiveText("1003", tid, SessionTypeEnum.Team, "八点开");
        idle();
        // One code each for login, addFriend and sendMessage. Since the first was asserted as
        // RES_SUCCESS, that constant equals 200. The sent text is not counted among the three
        // received: two texts from 1002 and one in the team.
        assertEquals(Arrays.<Object>asList(200, 200, 200), results);
        assertEquals(3, received.size());
        assertEquals(MsgDirectionEnum.In, received.get(0).getDirect());
        assertEquals("1002", received.get(0).getSessionId());

        final List<RecentContact> recents = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                recents.addAll(result);
            }
        });
        idle();
        Collections.sort(recents, new RecentContactComparator());
        // One entry per session: the team and the chat with 1002. With no tag set, the team, whose
        // message came last, sorts first.
        assertEquals(2, recents.size());
        assertEquals(tid, recents.get(0).getContactId());
        assertEquals(1, recents.get(0).getUnreadCount());
        RecentContact chat = recents.get(1);
        assertEquals("1002", chat.getContactId());
        // Both received texts are unread, and the entry's content is the latest, "几点？".
        assertEquals(2, chat.getUnreadCount());
        assertEquals("几点？", chat.getContent());

        // Pinned (tag bit 1) and stored, the chat sorts first on the next query.
        chat.setTag(1L);
        // updateRecent stores the tag, so the next query returns the chat with it set. The
        // comparator then places it ahead of the newer team entry.
        NIMClient.getService(MsgService.class).updateRecent(chat);
        recents.clear();
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                recents.addAll(result);
            }
        });
        idle();
        Collections.sort(recents, new RecentContactComparator());
        assertEquals("1002", recents.get(0).getContactId());
    }
}
