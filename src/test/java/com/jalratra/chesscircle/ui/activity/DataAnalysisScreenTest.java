package com.jalratra.chesscircle.ui.activity;

import static com.jalratra.chesscircle.record.RecordScreensTest.hands;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.start.AppHost;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.standin.server.ServerState.HandFigures;
import com.jalratra.standin.server.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** Data analysis (opened from the record tab with the hand count) shows the player's games from /game/gameData. */
@RunWith(RobolectricTestRunner.class)
public class DataAnalysisScreenTest {

    /**
     * kv alternates names and values, so an odd count throws on the last index. Values are
     * URL-encoded and names are not.
     */
    private static JSONObject post(String url, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // A "&" goes before every pair but the first, so ("a", "1", "b", "x y") gives
            // a=1&b=x+y.
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Asking for the output stream turns the connection's default GET into a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        // The "\\A" delimiter makes next() return the whole body as one token. An empty body
        // throws NoSuchElementException, and an error status throws from getInputStream.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.next());
        }
    }

    /**
     * nextInt(90000000) plus 10000000 falls between 10000000 and 99999999, so the phone runs from
     * 13910000000 to 13999999999. The validate request comes first so the server has a code for
     * sentCode to read back.
     */
    private static JSONObject register(String nickname) throws Exception {
        String phone = "139" + (10000000 + new java.util.Random().nextInt(90000000));
        post("http://api.example/user/validate", "phone", phone, "type", "1");
        return post("https://api.boardgame.example/user/sign", "os", "1", "username", phone, "password", "pw",
                "area_id", "86", "nickname", nickname, "validatecode", StandInServer.state().sentCode(phone))
                .getJSONObject("data");
    }

    @Test
    public void analysisShowsThePlayersGamesFromTheServer() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        JSONObject a = register("甲方");
        JSONObject b = register("乙方");
        AppHost.buyCoins(a.getString("uid"));
        // The returned game code identifies the game for the join, start and endGame calls below.
        String code = post("https://api.example/game/create", "uid", a.getString("uid"), "token", a.getString("token"),
                "name", "分析局", "blinds", "2", "duration", "0", "type", "1", "tilt_mode", "0", "ante_mode", "0")
                .getJSONObject("data").getString("code");
        post("https://api.example/game/join", "uid", b.getString("uid"), "token", b.getString("token"), "code", code);
        post("https://api.example/game/start", "uid", a.getString("uid"), "token", a.getString("token"), "code", code);
        Map<String, List<HandFigures>> played = new LinkedHashMap<>();
        // The final asserts expect 24 hands and 160 won chips for player a, so these figures must
        // produce them.
        played.put(a.getString("uid"), hands(24, 160));
        played.put(b.getString("uid"), hands(24, -160));
        StandInServer.state().endGame(code, played);
        ChatCache.setContext(app);
        ChatCache.setAccount(a.getString("uid"));
        AccountManager.getInstance(app).setUid(a.getString("uid"));
        AccountManager.getInstance(app).setToken(a.getString("token"));

        // The handCount extra is what the hand-count field is expected to show as "24".
        Intent intent = new Intent(app, DataAnalysisActivity.class).putExtra("handCount", 24);
        DataAnalysisActivity screen = Robolectric.buildActivity(DataAnalysisActivity.class, intent).setup().get();
        TextView games = (TextView) screen.findViewById(R.id.tv_analysis_game_count);
        // The figures arrive asynchronously. The loop idles the main looper every 10 ms until the
        // game count reads "1" or 15 seconds pass; on timeout, the assert below fails.
        for (long end = System.currentTimeMillis() + 15000; !"1".equals(games.getText().toString())
                && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1", games.getText().toString());
        assertEquals("24", ((TextView) screen.findViewById(R.id.tv_analysis_hand_count)).getText().toString());
        assertEquals("160", ((TextView) screen.findViewById(R.id.tv_analysis_win_chips)).getText().toString());
        assertEquals("100%", ((TextView) screen.findViewById(R.id.tv_analysis_win_rate)).getText().toString());
    }
}
