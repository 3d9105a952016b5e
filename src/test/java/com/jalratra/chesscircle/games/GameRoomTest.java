package com.jalratra.chesscircle.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.session.activity.GameMessageActivity;
import com.jalratra.chesscircle.cocos2d.PokerActivity;
import com.jalratra.chesscircle.start.AppHost;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.util.PasswordEncoder;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.ImStandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The game room's chat (GameMessageActivity): talking in it, the game's start, quitting and dismissing. */
@RunWith(RobolectricTestRunner.class)
public class GameRoomTest extends GameTestBase {

    void logInToMain(String phone) throws Exception {
        logInToMain(phone, "p" + phone.substring(8));
        // Coins bought in the shop: the server charges each game's fee from them.
        AccountManager.getInstance(app).setCoins(AppHost.buyCoins(AccountManager.getInstance(app).getUid()));
    }

    /** The creator's own room, made from the game tab. */
    void createRoom(String phone) throws Exception {
        logInToMain(phone);
        host.click("btn_game_create");
        host.click("btn_game_start");
        assertEquals(GameMessageActivity.class, host.current().getClass());
    }

    /** Another player's game not yet started, its code entered on the game tab: the room as a member sees it. */
    JSONObject enterOthersRoom(String ownerPhone, String phone) throws Exception {
        JSONObject game = GameJoinTest.ownersGame(ownerPhone, "周五局", false);
        logInToMain(phone);
        host.click("btn_game_join");
        ViewGroup codeView = (ViewGroup) host.current().findViewById(R.id.gpv_game_code);
        ((EditText) codeView.getChildAt(0)).setText(game.getString("code"));
        host.settle();
        assertEquals(GameMessageActivity.class, host.current().getClass());
        return game;
    }

    static String ownerUid(String phone) throws Exception {
        return GameJoinTest.post("https://api.boardgame.example/user/login", "os", "1", "username", phone,
                "password", PasswordEncoder.encode("secret")).getJSONObject("data").getString("uid");
    }

    /** A message typed in the room is listed there and goes into the room team's history. */
    @Test
    public void typedMessageIsSentToTheRoom() throws Exception {
        createRoom("13800000801");
        String tid = ((GameMessageActivity) host.current()).teamId;
        host.type("editTextMessage", "等人齐了就开");
        host.click("buttonSendMessage");

        assertTrue(host.screenText(), host.screenText().contains("等人齐了就开"));
        final List<IMMessage> history = new ArrayList<>();
        NIMClient.getService(MsgService.class).querySessionMessages(tid, SessionTypeEnum.Team)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        history.addAll(result);
                    }
                });
        host.settle();
        assertEquals("等人齐了就开", history.get(history.size() - 1).getContent());
    }

    /**
     * A member sees the room with both players and no start button; when the creator starts the
     * game, the room is muted and the member is taken to the table.
     */
    @Test
    public void startedGameMutesTheRoomAndSeatsTheMember() throws Exception {
        JSONObject game = enterOthersRoom("13800000811", "13800000812");
        String screen = host.screenText();
        assertTrue(screen, screen.contains("退出") && !screen.contains("开始牌局"));
        assertEquals(2, ((GridView) host.current().findViewById(R.id.contact_select_area_grid)).getAdapter().getCount());

        GameJoinTest.post("https://api.example/game/start", "uid", ownerUid("13800000811"), "code", game.getString("code"));
        host.settle();

        assertEquals(PokerActivity.class, host.current().getClass());
        assertNotEquals("seated once", PokerActivity.class, host.stack.get(host.stack.size() - 2).get().getClass());
        assertEquals(game.getString("gid"), host.current().getIntent().getStringExtra("gid"));
        assertTrue(TeamDataCache.getInstance().getTeamById(game.getString("tid")).mute());
    }

    /**
     * The room's panel (added without its root's size) spans the screen with avatars of their own
     * size, and the invite picker's strip shows a picked friend's avatar whole.
     */
    @Test
    public void roomPanelAndInviteStripKeepTheirSizes() throws Exception {
        AppHost.registerUser("13914000041", "牌友", "secret");
        createRoom("13914000042");
        ImStandIn.makeFriends(ownerUid("13914000041"), AccountManager.getInstance(app).getUid());
        View panel = host.current().findViewById(R.id.mQuickGameTableView);
        assertEquals(panel.getWidth(), ((ViewGroup) panel).getChildAt(0).getWidth());
        int avatar = app.getResources().getDimensionPixelSize(R.dimen.avatar_size_in_contact_list);
        View member = ((GridView) host.current().findViewById(R.id.contact_select_area_grid)).getChildAt(0)
                .findViewById(R.id.contact_select_area_image);
        assertEquals(avatar, member.getWidth());
        assertEquals(avatar, member.getHeight());

        host.click("btn_game_invite");
        ListView friends = (ListView) host.current().findViewById(R.id.lv_contact_select);
        friends.performItemClick(friends.getChildAt(0), 0, 0);
        host.settle();
        GridView picked = (GridView) host.current().findViewById(R.id.gv_contact_select_area);
        assertEquals(1, picked.getAdapter().getCount());
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.contact_select_avatar_size), picked.getWidth());
    }

    /**
     * The creator's start asks the server, whose game then runs, and opens the table with the
     * game's id, the one a member's table gets.
     */
    @Test
    public void creatorStartsTheGameAndSitsAtTheTable() throws Exception {
        createRoom("13917000201");
        host.click("开始牌局");

        assertEquals(PokerActivity.class, host.current().getClass());
        JSONObject game = GameCreateTest.history(AccountManager.getInstance(app).getUid()).getJSONObject(0);
        assertEquals(1, game.getInt("status"));
        assertEquals(game.getString("gid"), host.current().getIntent().getStringExtra("gid"));
    }

    /** A member's quit, confirmed, leaves the room's team and closes the room. */
    @Test
    public void memberQuitsTheRoom() throws Exception {
        JSONObject game = enterOthersRoom("13800000821", "13800000822");
        host.click("退出");
        assertTrue(host.screenText(), host.screenText().contains("确定退出牌局吗？"));
        host.click("确定");

        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals("已退出牌局", ShadowToast.getTextOfLatestToast());
        assertNull(TeamDataCache.getInstance().getTeamById(game.getString("tid")));
    }

    /** The creator's dismiss, confirmed, cancels the game on the server, ends its team and closes the room. */
    @Test
    public void creatorDismissesTheRoom() throws Exception {
        createRoom("13800000831");
        String tid = ((GameMessageActivity) host.current()).teamId;
        host.click("解散");
        assertTrue(host.screenText(), host.screenText().contains("确定解散牌局吗？"));
        host.click("确定");

        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals("牌局已解散", ShadowToast.getTextOfLatestToast());
        assertEquals(0, GameCreateTest.history(AccountManager.getInstance(app).getUid()).length());
        assertNull(TeamDataCache.getInstance().getTeamById(tid));
    }

    /** When the creator dismisses the game, a member in its room is told so and leaves it. */
    @Test
    public void memberIsToldOfTheDismissal() throws Exception {
        JSONObject game = enterOthersRoom("13800000841", "13800000842");
        GameJoinTest.post("https://api.example/game/cancel", "uid", ownerUid("13800000841"), "code", game.getString("code"));
        host.settle();

        assertTrue(host.screenText(), host.screenText().contains("owner841已解散了牌局"));
        host.click("确定");
        assertEquals(MainActivity.class, host.current().getClass());
    }
}
