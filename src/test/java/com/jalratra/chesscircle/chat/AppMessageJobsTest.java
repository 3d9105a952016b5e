package com.jalratra.chesscircle.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.cache.AppMessageDao;
import com.jalratra.chesscircle.chat.app_msg.activity.AppMessageActivity;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessage;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessageStatus;
import com.jalratra.chesscircle.chat.badge.BadgeManager;
import com.jalratra.chesscircle.db.DatabaseManager;
import com.jalratra.chesscircle.start.AppHost;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.user.DownloadVersionStore;
import com.jalratra.chesscircle.util.PasswordEncoder;
import com.jalratra.standin.server.ServerState.HandFigures;
import com.jalratra.standin.server.StandInServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.standin.ImStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

/**
 * App messages: a player's buy-in to a game with buy-in control reaches the game's owner from the
 * game server as an IM custom notification (type 3), is stored and listed on the app message
 * screen, where the owner agrees, declines or deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMessageJobsTest {

    AppHost host = new AppHost();
    Application app;
    String ownerUid;
    String code;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        ImStandIn.reset();
        app = RuntimeEnvironment.getApplication();
        DownloadVersionStore.getInstance(app).setGuideShown(true);
        AccountManager.getInstance(app).saveAccount("");
        BadgeManager.getInstance().setCountSix(0);
    }

    @After
    public void tearDown() {
        host.finishAll();
        DatabaseManager.closeAll();
        // The game ends, so that no later test (whose IM teams may reuse its room's id) counts it.
        if (code != null && running()) {
            StandInServer.state().endGame(code, java.util.Collections.<String, java.util.List<HandFigures>>emptyMap());
        }
    }

    boolean running() {
        try {
            return call("GET", "https://api.example/game/gettid", "code", code).getJSONObject("data").getInt("status") == 1;
        } catch (Exception gone) {
            return false;
        }
    }

    static JSONObject call(String method, String url, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        boolean post = "POST".equals(method);
        HttpURLConnection connection = (HttpURLConnection) new URL(post ? url : url + "?" + body).openConnection();
        connection.setRequestMethod(method);
        if (post) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    static String register(String phone, String nickname) throws Exception {
        AppHost.registerUser(phone, nickname, "secret");
        return call("POST", "https://api.boardgame.example/user/login", "os", "1", "username", phone,
                "password", PasswordEncoder.encode("secret")).getJSONObject("data").getString("uid");
    }

    /** The owner's started game with buy-in control (paid in diamonds); the owner then logs in to the main screen. */
    void ownerOnMainScreen(String phone) throws Exception {
        ownerUid = register(phone, "局主" + phone.substring(9));
        AppHost.buyCoins(ownerUid);
        StandInServer.state().setPaid(StandInServer.state().createTopupOrder(ownerUid, "2001"));
        code = call("POST", "https://api.example/game/create", "uid", ownerUid, "name", "周五局", "blinds", "2",
                "duration", "1", "type", "1", "tilt_mode", "0", "ante_mode", "0", "is_control", "1")
                .getJSONObject("data").getString("code");
        call("POST", "https://api.example/game/start", "uid", ownerUid, "code", code);
        host.launch();
        host.type("et_login_phone", phone);
        host.type("et_login_password", "secret");
        host.click("btn_login");
        assertEquals(MainActivity.class, host.current().getClass());
    }

    /** The player buys in at the table; the game server asks the owner. */
    void requestChips(String player, int chips) throws Exception {
        StandInServer.state().buyIn(code, player, chips);
        host.settle();
    }

    /** A request the game server sent secondsAgo, as it sends them. */
    void requestChips(String player, int chips, int secondsAgo) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        JSONObject attach = new JSONObject().put("code", code).put("gameName", "周五局").put("chipsCount", chips)
                .put("createTime", now - secondsAgo).put("limit", 300).put("startTime", now).put("timeout", 300).put("nodeName", "node1");
        JSONObject data = new JSONObject().put("type", 1).put("fromid", player).put("targetid", ownerUid)
                .put("key", code).put("time", now).put("attach", attach);
        ImStandIn.sendNotification(player, ownerUid, SessionTypeEnum.P2P, new JSONObject().put("type", 3).put("data", data).toString());
        host.settle();
    }

    JSONArray players() throws Exception {
        return call("GET", "https://api.example/game/gettid", "uid", ownerUid, "code", code).getJSONObject("data").getJSONArray("players");
    }

    void openAppMessages() {
        host.click("消息");
        host.click("应用消息");
        assertEquals(AppMessageActivity.class, host.current().getClass());
    }

    /** A request received on the main screen is stored, counted and listed when the screen opens. */
    @Test
    public void receivedRequestIsStoredAndListed() throws Exception {
        ownerOnMainScreen("13800000701");
        String player = register("13800000702", "带入甲");
        requestChips(player, 200);

        // The messages tab marks it unread.
        host.click("消息");
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.iv_recent_red_point).getVisibility());
        List<AppMessage> stored = AppMessageDao.queryAll(app);
        assertEquals(1, stored.size());
        assertEquals(player, stored.get(0).getFromAccount());
        openAppMessages();
        String screen = host.screenText();
        assertTrue(screen, screen.contains("带入甲") && screen.contains("申请在牌局「周五局」中买入200筹码")
                && screen.contains("同意") && screen.contains("拒绝"));
        assertEquals(0, BadgeManager.getInstance().getLastCount());
    }

    /** Agreeing lets the player in on the server and shows the new status, also after reopening. */
    @Test
    public void agreeLetsThePlayerIn() throws Exception {
        ownerOnMainScreen("13800000703");
        String player = register("13800000704", "带入乙");
        requestChips(player, 400);
        openAppMessages();

        host.click("同意");

        assertTrue(players().toString(), players().toString().contains(player));
        assertTrue(host.screenText(), host.screenText().contains("已同意"));
        assertEquals(AppMessageStatus.passed, AppMessageDao.queryAll(app).get(0).getStatus());
    }

    /**
     * A request arriving while the screen is open replaces the player's earlier one for the same
     * game; declining leaves the player out.
     */
    @Test
    public void newRequestReplacesTheOldOneAndIsDeclined() throws Exception {
        ownerOnMainScreen("13800000705");
        String player = register("13800000706", "带入丙");
        requestChips(player, 100);
        openAppMessages();

        requestChips(player, 300);
        String screen = host.screenText();
        assertTrue(screen, screen.contains("买入300筹码") && !screen.contains("买入100筹码"));
        assertEquals(1, AppMessageDao.queryAll(app).size());

        host.click("拒绝");

        assertFalse(players().toString().contains(player));
        assertTrue(host.screenText(), host.screenText().contains("已拒绝"));
        assertEquals(AppMessageStatus.declined, AppMessageDao.queryAll(app).get(0).getStatus());
    }

    /** A long press offers deletion; the message leaves the list and the store. */
    @Test
    public void deleteMessage() throws Exception {
        ownerOnMainScreen("13800000707");
        requestChips(register("13800000708", "带入丁"), 200);
        openAppMessages();

        ListView list = (ListView) host.current().findViewById(R.id.lv_message);
        View row = list.getChildAt(0);
        row.performLongClick();
        host.click("删除消息");

        assertEquals(0, AppMessageDao.queryAll(app).size());
        assertFalse(host.screenText().contains("带入丁"));
    }

    /**
     * A request past its time limit can no longer be answered; an agreement the server refuses (the
     * game has ended) says so and leaves the request open.
     */
    @Test
    public void staleOrRefusedRequestsStayUnanswered() throws Exception {
        ownerOnMainScreen("13800000709");
        String late = register("13800000710", "带入戊");
        String player = register("13800000711", "带入己");
        requestChips(late, 200, 301);
        openAppMessages();
        String screen = host.screenText();
        assertTrue(screen, screen.contains("已过期") && !screen.contains("同意"));

        requestChips(player, 200);
        StandInServer.state().endGame(code, java.util.Collections.<String, java.util.List<HandFigures>>emptyMap());
        host.click("同意");

        assertTrue(host.screenText(), host.screenText().contains("[toast] 处理带入申请失败") && host.screenText().contains("同意"));
        assertEquals(AppMessageStatus.init, AppMessageDao.queryAll(app).get(0).getStatus());
    }
}
