/*
 * Tests joining a game by code, the recent games list and the clubs' running-game counts through
 * the app's screens. Games are set up directly on the server by HTTP, as another player's client
 * would do it. post form-encodes key/value pairs and returns the JSON reply. ownersGame registers
 * and logs in an owner, buys coins, then creates and, when asked, starts a game whose code the
 * tests type in. GameRoomTest and GameCreateTest call post and ownersGame as well.
 */
package com.jalratra.chesscircle.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.cocos2d.PokerActivity;
import com.jalratra.chesscircle.start.AppHost;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.util.PasswordEncoder;
import com.netease.nimlib.standin.ImStandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** Joining a game by its six-digit code, the recent games, and the clubs' running game counts. */
@RunWith(RobolectricTestRunner.class)
public class GameJoinTest extends GameTestBase {

    /**
     * Base of the game endpoints; the user and team calls below go to another host.
     */
    static final String API = "https://api.example";

    /**
     * keyValues alternate key then value, so an odd count throws at i + 1. Only the values are
     * URL-encoded, and keys go in as they are.
     */
    static JSONObject post(String url, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // The \A delimiter makes next() return the whole body at once. An error status makes
        // getInputStream throw instead of returning a body.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    /** Another player's game on the stand-in server, as its owner's client creates (and starts) it. */
    static JSONObject ownersGame(String phone, String name, boolean start) throws Exception {
        // The nickname is owner plus the phone's last three digits; for example, 13800000601 gives
        // owner601.
        AppHost.registerUser(phone, "owner" + phone.substring(8), "secret");
        String uid = post("https://api.boardgame.example/user/login", "os", "1", "username", phone,
                "password", PasswordEncoder.encode("secret")).getJSONObject("data").getString("uid");
        // Coins are bought before creating, so the server has a balance to take the game's fee
        // from.
        AppHost.buyCoins(uid);
        JSONObject game = post(API + "/game/create", "uid", uid, "name", name, "blinds", "2", "duration", "1",
                "type", "1", "tilt_mode", "0", "ante_mode", "0").getJSONObject("data");
        if (start) {
            // The start reply replaces the create reply, so for a started game the started game's
            // data is returned.
            game = post(API + "/game/start", "uid", uid, "code", game.getString("code")).getJSONObject("data");
        }
        return game;
    }

    void logInToMain(String phone) throws Exception {
        // The nickname is player plus the phone's last three digits.
        logInToMain(phone, "player" + phone.substring(8));
    }

    void typeCode(String code) {
        host.click("btn_game_join");
        ViewGroup codeView = (ViewGroup) host.current().findViewById(R.id.gpv_game_code);
        ((EditText) codeView.getChildAt(0)).setText(code);
        host.settle();
    }

    /** A started game's code entered on the game tab opens the poker table with that game's id, room and server. */
    @Test
    public void joinByCodeOpensTheTable() throws Exception {
        JSONObject game = ownersGame("13800000601", "周五局", true);
        logInToMain("13800000602");

        typeCode(game.getString("code"));

        Activity table = host.current();
        assertEquals(PokerActivity.class, table.getClass());
        Intent intent = table.getIntent();
        assertEquals(game.getString("gid"), intent.getStringExtra("gid"));
        assertEquals(game.getString("tid"), intent.getStringExtra("sessionId"));
        // A game joined by code opens with type 1, and its sessionId is the game's team id.
        assertEquals(1, intent.getIntExtra("type", -1));
        assertEquals(game.getString("server"), intent.getStringExtra("server"));
    }

    /** A code with no game behind it says so and stays on the game tab. */
    @Test
    public void wrongCodeShowsItsMessage() throws Exception {
        logInToMain("13800000603");
        // No game has this code here.
        typeCode("000000");
        assertEquals("牌局不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, host.current().getClass());
    }

    /** The games one created or sat in are listed on the game tab. */
    @Test
    public void recentGamesAreListed() throws Exception {
        ownersGame("13800000604", "老友局", false);
        host.launch();
        host.type("et_login_phone", "13800000604");
        host.type("et_login_password", "secret");
        host.click("btn_login");
        String screen = host.screenText();
        assertTrue(screen, screen.contains("老友局"));

        // Opened and closed again with the arrow, the list's rows take the compact style.
        host.click("rl_game_arrow_down");
        // The second click closes the list again, after which the row's background is the compact
        // color.
        host.click("rl_game_arrow_down");
        View row = host.current().findViewById(R.id.rl_recentgame_item);
        assertEquals(app.getResources().getColor(R.color.game_history_compact_bg),
                ((ColorDrawable) row.getBackground()).getColor());
    }

    /** A club with a game under way shows the count on its row in the messages tab. */
    @Test
    public void clubRowsCountTheirRunningGames() throws Exception {
        AppHost.registerUser("13800000605", "clubowner", "secret");
        String uid = post("https://api.boardgame.example/user/login", "os", "1", "username", "13800000605",
                "password", PasswordEncoder.encode("secret")).getJSONObject("data").getString("uid");
        String tid = post("https://api.boardgame.example/team", "uid", uid, "tname", "牌友会", "area_id", "1")
                .getJSONObject("data").getString("tid");
        AppHost.buyCoins(uid);
        // Passing the club's tid makes this game the club's.
        post(API + "/game/create", "uid", uid, "tid", tid, "name", "牌友会一桌", "blinds", "1", "duration", "1",
                "type", "0", "tilt_mode", "0", "ante_mode", "0");
        // A text in the club's team gives it a conversation row in the messages tab, which is
        // where the count is shown.
        ImStandIn.receiveText(uid, tid, com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.Team, "开局了");

        host.launch();
        host.type("et_login_phone", "13800000605");
        host.type("et_login_password", "secret");
        host.click("btn_login");
        host.click("消息");
        String screen = host.screenText();
        assertTrue(screen, screen.contains("牌友会") && screen.contains("1个牌局进行中"));
    }
}
