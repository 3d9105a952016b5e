package com.jalratra.chesscircle.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.session.activity.GameMessageActivity;
import com.jalratra.chesscircle.cocos2d.PokerActivity;
import com.jalratra.chesscircle.shop.activity.ShopActivity;
import com.jalratra.chesscircle.start.AppHost;
import com.jalratra.chesscircle.ui.activity.GameCreateActivity;
import com.jalratra.chesscircle.ui.activity.TeamGameListActivity;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.util.TeamUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Creating a game: from the game tab, from a club's desks, and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class GameCreateTest extends GameTestBase {

    void logInToMain(String phone) throws Exception {
        logInToMain(phone, "c" + phone.substring(8));
        // Coins bought in the shop: the server charges each game's fee from them.
        AccountManager.getInstance(app).setCoins(AppHost.buyCoins(AccountManager.getInstance(app).getUid()));
    }

    static JSONArray history(String uid) throws Exception {
        return get("https://api.example/game/history?uid=" + uid).getJSONArray("data");
    }

    static JSONObject get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    /**
     * The game tab's create button opens game creation; starting it makes a game with a six-digit
     * code and opens its room: the room's chat with the code, the creator's start button and the
     * creator alone in the members row.
     */
    @Test
    public void normalGameFromTheGameTab() throws Exception {
        logInToMain("13800000901");
        host.click("btn_game_create");
        assertEquals(GameCreateActivity.class, host.current().getClass());
        String name = ((android.widget.EditText) host.current().findViewById(R.id.edt_game_name)).getText().toString();
        assertTrue(name, name.startsWith("c901的牌局"));

        host.click("btn_game_start");

        JSONArray games = history(AccountManager.getInstance(app).getUid());
        assertEquals(1, games.length());
        JSONObject game = games.getJSONObject(0);
        assertEquals(name, game.getString("name"));
        assertTrue(game.getString("code").matches("\\d{6}"));
        assertEquals(GameMessageActivity.class, host.current().getClass());
        String room = host.screenText();
        assertTrue(room, room.contains(name + "\n解散") && room.contains(game.getString("code"))
                && room.contains("开始牌局") && room.contains("牌局已创建，快来加入吧")
                && room.contains("1/2")); // the first blind level, as the server keeps it (small blind 1)
        assertEquals(1, ((GridView) host.current().findViewById(R.id.contact_select_area_grid)).getAdapter().getCount());
    }

    /**
     * Creating charges the level's service fee from the creator's coins; coins short of it on the
     * server (the client's count out of date) are refused with the offer to top up.
     */
    @Test
    public void creatingChargesTheServiceFee() throws Exception {
        logInToMain("13917000101", "c0101");
        String uid = AccountManager.getInstance(app).getUid();
        AccountManager.getInstance(app).setCoins(1000);
        host.click("btn_game_create");
        host.click("btn_game_start");
        assertTrue(host.screenText(), host.screenText().contains("余额不足，是否前往商城购买？"));
        assertEquals(0, history(uid).length());

        host.click("取消");
        int coins = AppHost.buyCoins(uid);
        host.click("btn_game_start");
        assertEquals(GameMessageActivity.class, host.current().getClass());
        assertEquals(coins - TeamUtils.extraCoins[0],
                get("https://api.boardgame.example/user/amount?uid=" + uid).getJSONObject("data").getInt("coins"));
    }

    /** A club's add desk creates the club's game and sits at its table with the reply's id and server. */
    @Test
    public void clubDeskGameOpensTheTable() throws Exception {
        logInToMain("13800000902");
        String uid = AccountManager.getInstance(app).getUid();
        JSONObject club = GameJoinTest.post("https://api.boardgame.example/team", "uid", uid, "tname", "周末俱乐部",
                "area_id", "1").getJSONObject("data");
        Intent intent = new Intent(app, TeamGameListActivity.class).putExtra("team_id", club.getString("tid"));
        host.current().startActivity(intent);
        host.settle();
        assertEquals(TeamGameListActivity.class, host.current().getClass());

        GridView desks = (GridView) host.current().findViewById(R.id.grid_game_desk);
        desks.performItemClick(desks.getChildAt(0), 0, 0);
        host.settle();
        assertEquals(GameCreateActivity.class, host.current().getClass());
        host.click("btn_game_start");

        Activity table = host.current();
        assertEquals(PokerActivity.class, table.getClass());
        JSONObject game = history(uid).getJSONObject(0);
        assertEquals(game.getString("gid"), table.getIntent().getStringExtra("gid"));
        assertEquals(club.getString("tid"), table.getIntent().getStringExtra("sessionId"));
        assertEquals(0, table.getIntent().getIntExtra("type", -1));
        assertEquals(game.getString("server"), table.getIntent().getStringExtra("server"));
    }

    /** No diamonds for buy-in control asks to top up (the shop opens); past the VIP level's open games, the limit is shown. */
    @Test
    public void refusalsShowTopUpOrVipLimit() throws Exception {
        logInToMain("13800000903");
        host.click("btn_game_create");
        host.click("ck_game_control_into");
        host.click("btn_game_start");
        assertTrue(host.screenText(), host.screenText().contains("余额不足，是否前往商城购买？"));
        host.click("购买");
        assertEquals(ShopActivity.class, host.current().getClass());
        host.current().finish();
        host.settle();
        host.current().finish();
        host.settle();
        // The shop showed the server's balance, which has no coins: the coins of logInToMain again.
        AccountManager.getInstance(app).setCoins(1000);

        for (int i = 0; i < 2; i++) {
            host.click("btn_game_create");
            host.click("btn_game_start");
            // back from the new game's room
            host.current().finish();
            host.settle();
        }
        host.click("btn_game_create");
        host.click("btn_game_start");
        assertTrue(host.screenText(), host.screenText().contains("普通用户不能创建该类牌局，请升级会员"));
    }
}
