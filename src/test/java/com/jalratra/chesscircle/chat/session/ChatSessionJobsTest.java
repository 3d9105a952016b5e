/*
 * Drives the chat features end to end through the app's screens with Robolectric. A new user
 * registers and logs in, and account "8002" (and sometimes "8003") sends messages, notifications
 * and friend requests through ImStandIn. Each test works in one of three ways: it checks badges
 * and lists on screen, it reads session history back through MsgService, or it parses attachments
 * directly. Screen updates and asynchronous callbacks are only seen after host.settle(). List rows
 * exist only after the shown helper has measured and laid out the ListView.
 */
package com.jalratra.chesscircle.chat.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.session.activity.P2PMessageActivity;
import com.jalratra.chesscircle.chat.session.attachment.AttachmentParser;
import com.jalratra.chesscircle.chat.session.attachment.BillAttachment;
import com.jalratra.chesscircle.chat.session.attachment.GameRoomAttachment;
import com.jalratra.chesscircle.chat.session.attachment.PaipuAttachment;
import com.jalratra.chesscircle.chat.session.attachment.RpsAttachment;
import com.jalratra.chesscircle.chat.contact_selector.activity.RecentContactSelectActivity;
import com.jalratra.chesscircle.chat.session.viewholder.BillMessageViewHolder;
import com.jalratra.chesscircle.chat.session.viewholder.GameMessageViewHolder;
import com.jalratra.chesscircle.chat.session.viewholder.TextMessageViewHolder;
import com.jalratra.chesscircle.record.RecordScreensTest;
import com.jalratra.chesscircle.ui.activity.RecordDetailsActivity;
import com.jalratra.chesscircle.ui.activity.RecordListActivity;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.jalratra.chesscircle.start.AppHost;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.user.DownloadVersionStore;
import com.jalratra.standin.server.StandInServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.standin.ImStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The chat from the main screen, as a logged-in user reaches it; "8002" plays the other side. */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionJobsTest {

    /**
     * Launches activities and drives them by view id or visible text; host.current() is the
     * activity now in front.
     */
    AppHost host = new AppHost();
    String me;

    @Before
    public void setUp() throws Exception {
        // The server and the IM state are restarted and reset for each test, so messages and
        // accounts from earlier tests do not show up in badges or histories.
        StandInServer.start();
        ImStandIn.reset();
        DownloadVersionStore.getInstance(RuntimeEnvironment.getApplication()).setGuideShown(true);
        AccountManager accounts = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        // Empties any saved account and password, so the launch always goes through the login
        // typed below.
        accounts.saveAccount("");
        accounts.savePassword("");
        // The suffix is nanoTime % 9000 + 1000, a four-digit number from 1000 to 9999, so each run
        // registers a fresh phone number; for example, 12345 gives 3345 + 1000 = 4345 and the
        // phone "13900004345".
        String phone = "1390000" + (System.nanoTime() % 9000 + 1000);
        AppHost.registerUser(phone, "阿明", "secret1");
        ImStandIn.registerAccount("8002", "t8002", "小红", null);
        host.launch();
        host.type("et_login_phone", phone);
        host.type("et_login_password", "secret1");
        host.click("btn_login");
        assertEquals(MainActivity.class, host.current().getClass());
        // The logged-in uid is the account every incoming message below is addressed to.
        me = accounts.getUid();
    }

    /**
     * Depth-first walk that appends the text of each visible TextView in child order. Only a
     * TextView's own visibility is checked, so the children of a hidden group are still read.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * A ListView creates its row views only during layout, so it is measured and laid out at an
     * exact 720 by 4000 before its rows are read; 4000 is tall enough for every row these tests
     * add.
     */
    private static List<String> shown(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return texts(list, new ArrayList<String>());
    }

    /** The view holder classes of the message rows shown. */
    private static List<Class<?>> holders(ListView list) {
        shown(list);
        List<Class<?>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows whose tag is not a MsgViewHolderBase, such as headers, are skipped, so index 0
            // is the first message row.
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof MsgViewHolderBase) {
                out.add(tag.getClass());
            }
        }
        return out;
    }

    /** The user plays a game the table server ends with these chips for him. */
    private void playGame(String name, int chips) throws Exception {
        // The game is created and started with the user's uid and token, and the "code" read from
        // the create response's data names it for the start and end calls.
        String token = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getToken();
        // Coins are bought before the game is created.
        AppHost.buyCoins(me);
        String code = RecordScreensTest.post("https://api.example/game/create", "uid", me, "token", token, "name", name,
                "blinds", "2", "duration", "0", "type", "1", "tilt_mode", "0", "ante_mode", "0")
                .getJSONObject("data").getString("code");
        RecordScreensTest.post("https://api.example/game/start", "uid", me, "token", token, "code", code);
        // Ends the game with one entry for this user, built by RecordScreensTest.hands(20, chips),
        // which gives the record that later screens list.
        StandInServer.state().endGame(code, Collections.singletonMap(me, RecordScreensTest.hands(20, chips)));
    }

    private P2PMessageActivity openRecentChat(MainActivity main) {
        // The click opens the messages tab, and the list is laid out so its rows exist. The click
        // at getHeaderViewsCount() picks the first contact row below any headers, which is the
        // only session in most tests.
        host.click("消息");
        ListView recents = (ListView) main.findViewById(R.id.lv_recent_contacts);
        shown(recents);
        recents.performItemClick(null, recents.getHeaderViewsCount(), 0);
        // The chat activity starts asynchronously, and settle makes it the current one before the
        // cast.
        host.settle();
        return (P2PMessageActivity) host.current();
    }

    @Test
    public void incomingMessageRaisesTheBadgeAndTheRecentChatOpensAndSends() {
        MainActivity main = (MainActivity) host.current();
        TextView badge = (TextView) main.findViewById(R.id.tv_badge_message);
        // The badge starts hidden, and the two texts below must bring it to a count of "2".
        assertEquals(View.GONE, badge.getVisibility());

        ImStandIn.receiveText("8002", me, SessionTypeEnum.P2P, "在吗");
        ImStandIn.receiveText("8002", me, SessionTypeEnum.P2P, "来一局？");
        host.settle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        P2PMessageActivity chat = openRecentChat(main);
        assertEquals("8002", chat.sessionId);
        host.type("editTextMessage", "好的，八点");
        host.click("buttonSendMessage");
        List<String> listed = shown((ListView) chat.findViewById(R.id.messageListView));
        // containsAll is used because the list also carries other text, such as names and times,
        // besides the three messages.
        assertTrue(listed.toString(), listed.containsAll(java.util.Arrays.asList("在吗", "来一局？", "好的，八点")));
        // Read in the session: the messages tab's badge goes away.
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void handSharedToTheSessionArrivesAsItsHandMessage() throws Exception {
        // The hand record sent as a PaipuAttachment; the test later reads back only its "name"
        // field.
        JSONObject hand = new JSONObject().put("gid", "g9").put("name", "周末局").put("uid", "8002")
                .put("hands_cnt", 12).put("win_chips", 66).put("hand_cards", new org.json.JSONArray("[12,25]"));
        ImStandIn.receiveCustom("8002", me, SessionTypeEnum.P2P, "[牌谱]", new PaipuAttachment(hand.toString()));
        host.settle();
        P2PMessageActivity chat = openRecentChat((MainActivity) host.current());
        List<String> listed = shown((ListView) chat.findViewById(R.id.messageListView));
        assertTrue(listed.toString(), listed.contains("牌谱"));
        // The query answers through a callback, so results are gathered into this list and read
        // only after the settle below.
        final List<IMMessage> history = new ArrayList<>();
        NIMClient.getService(MsgService.class).querySessionMessages("8002", SessionTypeEnum.P2P)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        history.addAll(result);
                    }
                });
        host.settle();
        // The hand message is the only one in this session, so index 0 is it, and its attachment
        // must still parse back to the game name.
        assertEquals("周末局", ((PaipuAttachment) history.get(0).getAttachment()).toPaipuInfo().getGameInfo().getName());
    }

    @Test
    public void friendRequestShowsInTheContactsVerifyEntry() {
        MainActivity main = (MainActivity) host.current();
        host.click("通讯录");
        View verify = main.findViewById(R.id.iv_contacts_verify_point);
        // The verify dot starts hidden; one friend request must show it and set the contacts badge
        // to "1".
        assertEquals(View.GONE, verify.getVisibility());

        ImStandIn.requestFriend("8002", me, "我是小红");
        host.settle();
        assertEquals(View.VISIBLE, verify.getVisibility());
        TextView contactBadge = (TextView) main.findViewById(R.id.tv_badge_contacts);
        assertEquals(View.VISIBLE, contactBadge.getVisibility());
        assertEquals("1", contactBadge.getText().toString());
    }

    @Test
    public void teamMessageNotificationIsKeptAsATipFromItsSender() {
        // The team includes the user, and settling before the notifications lets the team reach
        // the client first.
        String tid = ImStandIn.createTeam("8002", "牌友群", TeamTypeEnum.Normal, Arrays.asList(me));
        host.settle();
        // The type 3 payload must leave no message carrying its data. The type 2 payload's data
        // must end up as the session's last message, a tip from 8002.
        ImStandIn.sendNotification("8002", tid, SessionTypeEnum.Team, "{\"type\":3,\"data\":\"不显示\"}");
        ImStandIn.sendNotification("8002", tid, SessionTypeEnum.Team, "{\"type\":2,\"data\":\"八点开局\"}");
        host.settle();
        final List<IMMessage> history = new ArrayList<>();
        NIMClient.getService(MsgService.class).querySessionMessages(tid, SessionTypeEnum.Team)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        history.addAll(result);
                    }
                });
        host.settle();
        IMMessage last = history.get(history.size() - 1);
        assertEquals("八点开局", last.getContent());
        assertEquals(MsgTypeEnum.tip, last.getMsgType());
        assertEquals("8002", last.getFromAccount());
        for (IMMessage message : history) {
            assertTrue(!"不显示".equals(message.getContent()));
        }
    }

    @Test
    public void customMessagesTravelAsTheirAttachments() throws Exception {
        JSONObject record = new JSONObject().put("gid", "g7").put("name", "夜场").put("win_chips", -120);
        BillAttachment bill = new BillAttachment(record.toString());
        // Round trip: the bill's JSON from toJson(false), parsed again, must give back the same
        // game name and earnings.
        MsgAttachment parsed = new AttachmentParser().parse(bill.toJson(false));
        assertEquals("夜场", ((BillAttachment) parsed).getRecord().getGameInfo().getName());
        assertEquals(-120, ((BillAttachment) parsed).getRecord().getEarnings());
        // A type 4 payload with value 3 is expected to parse into an RpsAttachment whose gesture
        // label is the one asserted.
        RpsAttachment rps = (RpsAttachment) new AttachmentParser().parse("{\"type\":4,\"data\":{\"value\":3}}");
        assertEquals("布", rps.getGesture().getLabel());
        // An unknown type, or a bill without its data, gives no attachment.
        assertNull(new AttachmentParser().parse("{\"type\":9,\"data\":{}}"));
        assertNull(new AttachmentParser().parse("{\"type\":1}"));
    }

    @Test
    public void billAndRoomCardShowInTheirOwnViewHolders() throws Exception {
        JSONObject record = new JSONObject().put("gid", "g7").put("name", "夜场").put("win_chips", -120);
        ImStandIn.receiveCustom("8002", me, SessionTypeEnum.P2P, "[牌局战绩]", new BillAttachment(record.toString()));
        // create_time is given in seconds: currentTimeMillis() / 1000.
        JSONObject room = new JSONObject().put("name", "周末局").put("code", "123456").put("sblinds", 5)
                .put("durations", 3600).put("create_time", System.currentTimeMillis() / 1000);
        ImStandIn.receiveCustom("8002", me, SessionTypeEnum.P2P, "[牌局]", new GameRoomAttachment(room.toString()));
        host.settle();
        P2PMessageActivity chat = openRecentChat((MainActivity) host.current());
        ListView list = (ListView) chat.findViewById(R.id.messageListView);
        // The rows come in arrival order, bill first and then room, and each must use its own
        // holder class.
        assertEquals(Arrays.<Class<?>>asList(BillMessageViewHolder.class, GameMessageViewHolder.class), holders(list));
        String listed = shown(list).toString();
        assertTrue(listed, listed.contains("夜场") && listed.contains("周末局"));
    }

    @Test
    public void inputPanelActionsSendTheirMessages() throws Exception {
        // A played game gives ShareBillAction a record to pick, and the incoming text makes this
        // session the recent chat to open. The two action buttons are indexed 0 and 1.
        playGame("周五局", 88);
        ImStandIn.receiveText("8002", me, SessionTypeEnum.P2P, "在吗");
        host.settle();
        P2PMessageActivity chat = openRecentChat((MainActivity) host.current());
        ViewGroup actions = (ViewGroup) chat.findViewById(R.id.actionsLayout);
        assertEquals(2, actions.getChildCount());
        ListView list = (ListView) chat.findViewById(R.id.messageListView);
        // The second (BillMessageAction) sends its gesture at once.
        actions.getChildAt(1).performClick();
        host.settle();
        // Index 0 is the received text, so the action's message is the row at index 1.
        assertEquals(TextMessageViewHolder.class, holders(list).get(1));
        // ShareBillAction picks one of the user's records, which goes to the chat as a bill.
        actions.getChildAt(0).performClick();
        host.settle();
        ListView records = (ListView) ((RecordListActivity) host.current()).findViewById(R.id.lv_list);
        shown(records);
        // The record list has no header rows here, so position 0 is the child at 0, the record
        // just played.
        records.performItemClick(records.getChildAt(0), 0, 0);
        host.settle();
        // After the pick, the record list closes and the chat is in front again; its bill becomes
        // row 2.
        assertEquals(chat, host.current());
        assertEquals(BillMessageViewHolder.class, holders(list).get(2));
        assertTrue(shown(list).toString().contains("周五局"));
    }

    @Test
    public void longPressOnARecentSessionPinsOrDeletesIt() {
        ImStandIn.receiveText("8002", me, SessionTypeEnum.P2P, "在吗");
        ImStandIn.registerAccount("8003", "t8003", "小刚", null);
        ImStandIn.receiveText("8003", me, SessionTypeEnum.P2P, "来一局");
        host.settle();
        MainActivity main = (MainActivity) host.current();
        host.click("消息");
        ListView recents = (ListView) main.findViewById(R.id.lv_recent_contacts);
        shown(recents);
        // Rows start after the header views. first + 1 is the second session, whichever of the two
        // accounts it turns out to be.
        int first = recents.getHeaderViewsCount();
        String second = ((RecentContact) recents.getItemAtPosition(first + 1)).getContactId();
        recents.getOnItemLongClickListener().onItemLongClick(recents, recents.getChildAt(first + 1), first + 1, 0);
        host.click("置顶");
        // Pinning moves the second session to the top row.
        assertEquals(second, ((RecentContact) recents.getItemAtPosition(first)).getContactId());
        recents.getOnItemLongClickListener().onItemLongClick(recents, recents.getChildAt(first), first, 0);
        host.click("删除会话");
        List<String> left = shown(recents);
        // The removed session is the pinned one, so the name checked depends on which account
        // ended up second.
        assertTrue(left.toString(), !left.contains(second.equals("8002") ? "小红" : "小刚"));
        // Only the header views and one session row remain.
        assertEquals(first + 1, recents.getCount());
    }

    @Test
    public void recordSharedToTwoSessionsReturnsToItsPage() throws Exception {
        // The user plays one game, and each friend both becomes a friend and sends a text, so both
        // sessions appear as recent contacts for the selector.
        playGame("分享局", -40);
        ImStandIn.registerAccount("8003", "t8003", "小刚", null);
        for (String friend : Arrays.asList("8002", "8003")) {
            ImStandIn.makeFriends(me, friend);
            ImStandIn.receiveText(friend, me, SessionTypeEnum.P2P, "你好");
        }
        host.settle();
        host.start(new android.content.Intent(host.current(), RecordListActivity.class));
        host.settle();
        ListView records = (ListView) host.current().findViewById(R.id.lv_list);
        shown(records);
        records.performItemClick(records.getChildAt(0), 0, 0);
        host.settle();
        RecordDetailsActivity details = (RecordDetailsActivity) host.current();
        for (int row = 0; row < 2; row++) {
            // As the share menu's friends entry starts it.
            RecentContactSelectActivity.start(details, 1, details.getIntent().getSerializableExtra("bill"), 1);
            host.settle();
            ListView recents = (ListView) host.current().findViewById(R.id.lv_recent_contact);
            shown(recents);
            recents.performItemClick(recents.getChildAt(row), row, 0);
            host.click("btn_dialog_share_send");
            assertEquals(details, host.current());
        }
        for (String friend : Arrays.asList("8002", "8003")) {
            final List<IMMessage> history = new ArrayList<>();
            NIMClient.getService(MsgService.class).querySessionMessages(friend, SessionTypeEnum.P2P)
                    .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                        @Override
                        public void onResult(int code, List<IMMessage> result, Throwable exception) {
                            history.addAll(result);
                        }
                    });
            host.settle();
            // Index 0 is the friend's greeting, so the shared bill is the second message in each
            // session.
            assertEquals("分享局", ((BillAttachment) history.get(1).getAttachment()).getRecord().getGameInfo().getName());
        }
    }

    @Test
    public void messagesArrivingInTheOpenChatCountNoUnread() {
        ImStandIn.receiveText("8002", me, SessionTypeEnum.P2P, "在吗");
        host.settle();
        P2PMessageActivity chat = openRecentChat((MainActivity) host.current());
        TextView back = (TextView) chat.findViewById(R.id.btn_head_back);
        ImStandIn.receiveText("8002", me, SessionTypeEnum.P2P, "来一局？");
        ImStandIn.receiveText("8002", me, SessionTypeEnum.P2P, "八点");
        host.settle();
        // Messages from the session already open add no unread count to the back button. The one
        // from 8003 below is counted, and the count is shown in parentheses.
        assertEquals("返回", back.getText().toString());
        ImStandIn.registerAccount("8003", "t8003", "小刚", null);
        ImStandIn.receiveText("8003", me, SessionTypeEnum.P2P, "别处的");
        host.settle();
        assertEquals("返回(1)", back.getText().toString());
    }
}
