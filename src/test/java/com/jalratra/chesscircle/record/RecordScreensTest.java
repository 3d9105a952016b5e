/*
 * Drives the record tab's screens end to end against StandInServer: each test registers players
 * over HTTP, ends a game on the server with chosen per-hand figures, logs a player in, then opens
 * MainActivity, RecordListActivity, RecordDetailsActivity or StatisticsActivity from the intents
 * the previous screen started and checks the texts they show. Server replies arrive
 * asynchronously, so checks that depend on them go through waitFor, which pumps the main looper
 * until a condition holds. The static helpers share the static app field, which setUp must fill
 * before login or any screen is used.
 */
package com.jalratra.chesscircle.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jalratra.standin.server.ServerState.HandFigures.ALLIN;
import static com.jalratra.standin.server.ServerState.HandFigures.CALL;
import static com.jalratra.standin.server.ServerState.HandFigures.FLOP;
import static com.jalratra.standin.server.ServerState.HandFigures.NONE;
import static com.jalratra.standin.server.ServerState.HandFigures.PREFLOP;
import static com.jalratra.standin.server.ServerState.HandFigures.RAISE;
import static com.jalratra.standin.server.ServerState.HandFigures.SHOWDOWN;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.model.PlayerStats;
import com.jalratra.chesscircle.start.AppHost;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.ui.activity.RecordDetailsActivity;
import com.jalratra.chesscircle.ui.activity.RecordListActivity;
import com.jalratra.chesscircle.ui.activity.StatisticsActivity;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.vip.CollectLimitProvider;
import com.jalratra.chesscircle.vip.VipLevel;
import com.jalratra.standin.server.ServerState.HandFigures;
import com.jalratra.standin.server.StandInServer;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.standin.ImStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/** The record tab's screens against the stand-in server: played games, statistics, collected hands. */
@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest {

    /**
     * Set by setUp for each test and read by the static helpers, so login and the screen builders
     * need setUp to have run first.
     */
    public static Application app;

    /**
     * Sends kv as an url-encoded form POST and parses the whole reply body as one JSON object; kv
     * alternates names and values, so an odd count throws ArrayIndexOutOfBoundsException on the
     * last name.
     */
    public static JSONObject post(String url, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // Only values are encoded, and "&" goes before every pair but the first, so
            // ("a","1","b","x y") becomes "a=1&b=x+y".
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // Any non-2xx reply makes getInputStream throw, so a refused request fails the test here
        // rather than yielding a JSON error body.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        // The "\\A" delimiter makes next() return the entire stream as one token; an empty body
        // throws NoSuchElementException.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.next());
        }
    }

    /**
     * Polls done about every 10 ms for up to 15 seconds and throws AssertionError if it never
     * returns true.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            // The looper is idled before each check so callbacks the app posted on the main thread
            // after a server reply run before done looks at the views.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
        }
        throw new AssertionError("no reply from the stand-in server");
    }

    /**
     * Uses a fresh random number so repeated registrations in one run do not collide:
     * nextInt(90000000) gives 0..89999999, plus 10000000 always yields eight digits, e.g. 139
     * followed by 10000000..99999999.
     */
    public static JSONObject register(String nickname) throws Exception {
        return register(nickname, "139" + (10000000 + new java.util.Random().nextInt(90000000)));
    }

    public static JSONObject register(String nickname, String phone) throws Exception {
        // The validate call must come first, because sign-up needs the code the server recorded
        // for this phone, read back through sentCode.
        post("http://api.example/user/validate", "phone", phone, "type", "1");
        // Returns only the "data" object, whose uid and token the other helpers read.
        return post("https://api.boardgame.example/user/sign", "os", "1", "username", phone, "password", "pw",
                "area_id", "86", "nickname", nickname, "validatecode", StandInServer.state().sentCode(phone))
                .getJSONObject("data");
    }

    /** The user logs in as the app's login does: IM login, caches, saved uid and token. */
    public static void login(JSONObject user) throws Exception {
        // The steps follow the app's own login order: ChatCache gets its context before the
        // account, and the data cache is cleared before it is rebuilt so a second login in one
        // test does not keep the previous user's cached data.
        String uid = user.getString("uid");
        NIMClient.getService(AuthService.class).login(new LoginInfo(uid, user.getString("token")));
        ChatCache.setContext(app);
        ChatCache.setAccount(uid);
        DataCacheManager.clearDataCache();
        DataCacheManager.buildDataCache();
        // The saved uid and token are what the screens send with their own server requests.
        AccountManager.getInstance(app).setUid(uid);
        AccountManager.getInstance(app).setToken(user.getString("token"));
        // Idling delivers the IM login result and any callbacks the cache rebuild posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Prepends the user's uid and token pairs to kv, e.g. auth(u, "code", "X") gives {"uid", uid,
     * "token", token, "code", "X"}, length kv.length + 4.
     */
    public static String[] auth(JSONObject user, String... kv) throws Exception {
        String[] all = new String[kv.length + 4];
        all[0] = "uid";
        all[1] = user.getString("uid");
        all[2] = "token";
        all[3] = user.getString("token");
        System.arraycopy(kv, 0, all, 4, kv.length);
        return all;
    }

    /** Two players play a game that the table server ends with the given chips for the first. */
    public static JSONObject[] playGame(String name, int firstChips) throws Exception {
        // The first player registered is the creator in the five-argument playGame and becomes
        // index 0 of the result.
        JSONObject a = register("甲方");
        JSONObject b = register("乙方");
        // The two players get 30 hands each with opposite totals, so the game sums to zero:
        // firstChips 250 gives +250 and -250.
        playGame(name, a, hands(30, firstChips), b, hands(30, -firstChips));
        return new JSONObject[]{a, b};
    }

    /** Two players play a game that the table server ends with these hands for each. */
    static void playGame(String name, JSONObject a, List<HandFigures> aHands, JSONObject b, List<HandFigures> bHands)
            throws Exception {
        // Only the creator gets coins before the game is created.
        AppHost.buyCoins(a.getString("uid"));
        // The "code" in the create reply identifies the game for the join, start and endGame calls
        // that follow.
        String code = post("https://api.example/game/create", auth(a, "name", name, "blinds", "2", "duration", "0",
                "type", "1", "tilt_mode", "0", "ante_mode", "0")).getJSONObject("data").getString("code");
        post("https://api.example/game/join", auth(b, "code", code));
        post("https://api.example/game/start", auth(a, "code", code));
        // A LinkedHashMap keeps the creator's hands before the joiner's in the map passed to
        // endGame.
        Map<String, List<HandFigures>> played = new LinkedHashMap<>();
        played.put(a.getString("uid"), aHands);
        played.put(b.getString("uid"), bHands);
        StandInServer.state().endGame(code, played);
    }

    /** A player's hands as the table reports them: the last, called to the showdown, carries all his chips. */
    public static List<HandFigures> hands(int count, int chips) {
        // count - 1 empty preflop hands followed by one showdown hand holding all the chips, so
        // hands(30, 250) totals 250 over 30 hands; count below 1 makes nCopies throw
        // IllegalArgumentException.
        List<HandFigures> list = new ArrayList<>(Collections.nCopies(count - 1, new HandFigures(0, NONE, PREFLOP)));
        list.add(new HandFigures(chips, CALL, SHOWDOWN));
        return list;
    }

    private void buyVip(JSONObject user) throws Exception {
        // Marks a paid top-up order for goods "2002" first, so the account has the diamonds the
        // purchase of goods "3001" needs; the buy must answer code 0.
        StandInServer.state().setPaid(StandInServer.state().createTopupOrder(user.getString("uid"), "2002"));
        assertEquals(0, post("http://api.example/shop/buy", auth(user, "goodsid", "3001")).getInt("code"));
        // Idling lets the app take in the changed VIP state before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen on its Record tab, as the user opens it. */
    public static MainActivity recordTab() {
        // setup() runs the activity through create, start and resume so its views exist before the
        // tab click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Before
    public void setUp() {
        // Runs before every test, so each test starts against StandInServer with the IM side
        // reset.
        StandInServer.start();
        ImStandIn.reset();
        app = RuntimeEnvironment.getApplication();
        // The UI kit is initialised only after app is set, because it is given that application.
        NimUIKit.init(app);
    }

    @Test
    public void playedGameIsListedAndOpensItsDetailsWithTheMembers() throws Exception {
        // Players[0] won 250, so the list row shows "+250" and the second member, who lost, shows
        // "-250".
        JSONObject[] players = playGame("周末局", 250);
        login(players[0]);
        MainActivity main = recordTab();
        main.findViewById(R.id.rl_record_paiju).performClick();
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        final RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class, listIntent).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.lv_list);
        // The list fills only after the server's reply, so the row count is awaited instead of
        // checked at once.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        // Passing null as convertView makes the adapter build a new row from its current data.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("周末局", ((TextView) row.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("+250", ((TextView) row.findViewById(R.id.tv_game_earnings)).getText().toString());

        rows.performItemClick(row, 0, 0);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(RecordDetailsActivity.class.getName(), details.getComponent().getClassName());
        RecordDetailsActivity screen = Robolectric.buildActivity(RecordDetailsActivity.class, details).setup().get();
        // The members header is the formatted string resource with the member count 2.
        assertEquals(app.getString(R.string.record_details_colunm_members, 2),
                ((TextView) screen.findViewById(R.id.tv_game_memeber)).getText().toString());
        ListView members = (ListView) screen.findViewById(R.id.lv_record_member);
        assertEquals(2, members.getAdapter().getCount());
        View second = members.getAdapter().getView(1, null, members);
        assertEquals("乙方", ((TextView) second.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("-250", ((TextView) second.findViewById(R.id.tv_game_earnings)).getText().toString());

        // A tapped member shows its bill on the second page, checked; back on the first page no row is.
        members.performItemClick(second, 1, 1);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.mViewPager);
        // Tapping a member switches the pager to its second page, index 1.
        assertEquals(1, pager.getCurrentItem());
        int checked = app.getResources().getColor(R.color.game_record_details_checked_bg_color);
        // The checked colour appears only while the pager is on the member's bill page; on page 0
        // the background colour reads 0.
        assertEquals(checked, rowColor(members, 1));
        pager.setCurrentItem(0);
        assertEquals(0, rowColor(members, 1));
    }

    private static int rowColor(ListView members, int position) {
        // Rebuilds the row each time so the colour reflects the adapter's current checked state,
        // and it requires the row background to be a ColorDrawable, otherwise the cast throws
        // ClassCastException.
        View row = members.getAdapter().getView(position, null, members).findViewById(R.id.ll_record_item);
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void statisticsShowTheVipPlayersNumbersAndAreLockedForOthers() throws Exception {
        // Players[1] lost 120 and has no VIP, so the statistics entry stays locked for that
        // player.
        JSONObject[] players = playGame("统计局", 120);
        login(players[1]);
        MainActivity main = recordTab();
        main.findViewById(R.id.rl_record_statistics).performClick();
        // A locked statistics tap starts no activity and only shows a dialog.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_record_statistics_lock).getVisibility());

        login(players[0]);
        // After players[0] logs in and buys VIP, the test expects level WHITE and the game count
        // to arrive from the server before the tap.
        buyVip(players[0]);
        assertEquals(VipLevel.WHITE, CollectLimitProvider.getVipLevel());
        final MainActivity vipMain = recordTab();
        final TextView games = (TextView) vipMain.findViewById(R.id.tv_record_paiju_count);
        // The statistics tap is made only once the game count has loaded, which suggests the
        // extras it sends come from that same reply.
        waitFor(() -> "1".equals(games.getText().toString()));
        vipMain.findViewById(R.id.rl_record_statistics).performClick();
        Intent started = shadowOf(vipMain).getNextStartedActivity();
        assertEquals(StatisticsActivity.class.getName(), started.getComponent().getClassName());
        // The statistics screen gets its figures as the serializable "data" extra, here 30 hands
        // for the one game.
        PlayerStats stats = (PlayerStats) started.getSerializableExtra("data");
        assertEquals(30, stats.getHandCount());
        StatisticsActivity screen = Robolectric.buildActivity(StatisticsActivity.class, started).setup().get();
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_statistics_paiju_count)).getText().toString());
        assertEquals("30", ((TextView) screen.findViewById(R.id.tv_statistics_handcard_count)).getText().toString());
        assertEquals("+120", ((TextView) screen.findViewById(R.id.tv_statistics_gain_all)).getText().toString());
    }

    /** Two games' hand figures make the statistics' rates, gains and today's gain, and a member's bill page. */
    @Test
    public void statisticsAndBillAreMadeFromTheHandsPlayed() throws Exception {
        JSONObject a = register("甲方", "13919000011");
        JSONObject b = register("乙方", "13919000012");
        // Each game gives player a 50 hands: 10 × -10, 10 × +30, 15 × +40, 5 × +20, 5 × -50 and 5
        // × 0, a total of -100 + 300 + 600 + 100 - 250 = +650, balanced by b's hands(50, -650).
        List<HandFigures> game = new ArrayList<>(Collections.nCopies(10, new HandFigures(-10, CALL, FLOP)));
        game.addAll(Collections.nCopies(10, new HandFigures(30, RAISE, FLOP)));
        game.addAll(Collections.nCopies(15, new HandFigures(40, CALL, SHOWDOWN)));
        game.addAll(Collections.nCopies(5, new HandFigures(20, CALL, PREFLOP)));
        game.addAll(Collections.nCopies(5, new HandFigures(-50, ALLIN, SHOWDOWN)));
        game.addAll(Collections.nCopies(5, new HandFigures(0, NONE, PREFLOP)));
        // The two games use the same figures, so the statistics cover 100 hands and +1300 chips.
        playGame("上半场", a, game, b, hands(50, -650));
        playGame("下半场", a, game, b, hands(50, -650));
        login(a);
        buyVip(a);
        // The days are the device's local days (here not UTC's), on the server as in the app.
        TimeZone utc = TimeZone.getDefault();
        // The default zone is saved before this line and restored in finally, so later tests keep
        // the JVM's zone even if an assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        StatisticsActivity stats;
        try {
            final MainActivity main = recordTab();
            final TextView games = (TextView) main.findViewById(R.id.tv_record_paiju_count);
            waitFor(() -> "2".equals(games.getText().toString()));
            main.findViewById(R.id.rl_record_statistics).performClick();
            // Per game, 30 of 50 hands win (10 raise-flop, 15 call-showdown, 5 call-preflop), 15
            // of them at the showdown and 20 after a call, so over both games 60, 30, 20 and 40 of
            // 100 hands give the expected percentages.
            stats = Robolectric.buildActivity(StatisticsActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            // 100 hands: 60 won, 30 at the showdown, 20 after the flop, 40 after a call; 10 all-in lost
            assertEquals("60% 30% 20% 40%", text(stats, R.id.tv_statistics_winrate_all) + " "
                    + text(stats, R.id.tv_statistics_winrate_showdown) + " " + text(stats, R.id.tv_statistics_winrate_look_card)
                    + " " + text(stats, R.id.tv_statistics_winrate_follow));
            // Gain per hundred hands equals the total, because exactly 100 hands were played; the
            // all-in figure is 10 hands × -50 = -500.
            assertEquals("+1300 +1300 +130 -500", text(stats, R.id.tv_statistics_gain_all) + " "
                    + text(stats, R.id.tv_statistics_gain_hundred_hand) + " "
                    + text(stats, R.id.tv_statistics_gain_hundred_hand_bigblind) + " " + text(stats, R.id.tv_statistics_gain_allin));
            stats.findViewById(R.id.radioBtn_dailygain).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Both games ended on the same local day, so today's gain equals the whole +1300.
            assertEquals("今日收益：1300", text(stats, R.id.tv_daily_gain_show));
        } finally {
            // The record list and details that follow do not depend on the zone, so they run after
            // it is restored.
            TimeZone.setDefault(utc);
        }

        // The record list from the statistics, a game's details, and the first member's bill page.
        stats.findViewById(R.id.btn_record).performClick();
        final RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class,
                shadowOf(stats).getNextStartedActivity()).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.lv_list);
        // Both games are listed, so the count of 2 is awaited.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        RecordDetailsActivity details = Robolectric.buildActivity(RecordDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ListView members = (ListView) details.findViewById(R.id.lv_record_member);
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        // The first member's bill covers one game: 50 hands, 45 that entered the pot (all but the
        // 5 empty hands), 30 wins, and 20 losses, that is the 15 negative hands plus the 5 zero
        // hands, for +650.
        assertEquals("参与手数：50 入池手数：45 赢：30 输：20 +650", text(details, R.id.tv_game_join_hands) + " "
                + text(details, R.id.tv_game_ruchi_hands) + " " + text(details, R.id.tv_game_win) + " "
                + text(details, R.id.tv_game_lose) + " " + text(details, R.id.tv_game_win_chips));
    }

    /**
     * Reads a TextView's current text; a wrong id or a view that is not a TextView throws.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
