/*
 * Drives the app's own network code against the server started in setUp. call sends form requests
 * through the app's shared Volley queue and waits for the JSON reply, and done turns OSS callbacks
 * into a latch. register, imLogin, base and the user form helper build accounts and requests. The
 * tests cover register and login codes, an OSS upload, download and missing-key round trip, hidden
 * game teams and club teams in the IM caches, VIP bought with paid diamonds, and the app's parsers
 * reading search, phone lookup, friend status, record and statistics replies.
 */
package com.jalratra.chesscircle.net;

import static com.jalratra.chesscircle.record.RecordScreensTest.hands;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.entity.PhoneUidEntity;
import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.model.GamingAccount;
import com.jalratra.chesscircle.model.PlayerStats;
import com.jalratra.chesscircle.oss.OssClient;
import com.jalratra.chesscircle.start.AppHost;
import com.jalratra.chesscircle.ui.action.UserAction;
import com.jalratra.chesscircle.util.CircleJsonParser;
import com.jalratra.chesscircle.util.TeamUtils;
import com.jalratra.chesscircle.vip.CollectLimitProvider;
import com.jalratra.chesscircle.vip.VipLevel;
import com.jalratra.standin.server.ServerState.HandFigures;
import com.jalratra.standin.server.StandInServer;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.chesscircle.ClubConstant;
import com.netease.nim.uikit.chesscircle.entity.TeamEntity;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The app's network paths (its Volley queue over HTTPS, its OSS client) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GameServerJobsTest {

    private Context context;

    @Before
    public void setUp() {
        StandInServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    /** Sends a form request through the app's shared queue (HurlStack) and returns the reply's JSON. */
    private JSONObject call(int method, String url, final Map<String, String> params) throws Exception {
        // Holds either the response string or the VolleyError, with null meaning no reply yet; an
        // array is used so the lambdas can write to it.
        final Object[] result = new Object[1];
        StringRequest request = new StringRequest(method, url,
                response -> result[0] = response,
                error -> result[0] = error) {
            // The map is returned as the form params; the GET calls here pass null and carry their
            // query in the URL built by base.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        RequestQueueHolder.getQueue(context).add(request);
        // Waits up to 15 seconds, idling the main looper on each pass because Volley delivers its
        // reply on the main thread; without idle the listeners would never run.
        long end = System.currentTimeMillis() + 15000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // An error reply fails the test with the VolleyError as its cause; a timeout leaves the
        // result null and fails the null check instead.
        if (result[0] instanceof VolleyError) {
            throw new AssertionError(url, (VolleyError) result[0]);
        }
        assertNotNull("no reply from " + url, result[0]);
        // Every reply must be a JSON object; any other body throws JSONException.
        return new JSONObject((String) result[0]);
    }

    /**
     * Pairs alternating key and value arguments; an odd count throws on the last key, and a
     * repeated key keeps the later value.
     */
    private static Map<String, String> form(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void registeredPhoneLogsInOverHttpsWithItsPasswordOnly() throws Exception {
        String phone = "13800138001";
        // Asks for a register code for a new phone; code 0 means it was sent.
        assertEquals(0, call(Request.Method.POST, "http://api.example/user/validate",
                form("phone", phone, "type", "1")).getInt("code"));
        // Reads the code the server sent to this phone from the server's state.
        String code = StandInServer.state().sentCode(phone);
        // The first attempt sends a wrong code, the real one with a 0 in front, and must get 2013
        // before the real one succeeds.
        Map<String, String> sign = form("os", "1", "username", phone, "password", "pw1", "area_id", "86",
                "nickname", "牌手", "validatecode", "0" + code);
        assertEquals(2013, call(Request.Method.POST, "https://api.boardgame.example/user/sign", sign).getInt("code"));
        // The same map is reused with only the code corrected, so the accepted request differs
        // from the rejected one in that field alone.
        sign.put("validatecode", code);
        JSONObject signed = call(Request.Method.POST, "https://api.boardgame.example/user/sign", sign);
        assertEquals(0, signed.getInt("code"));
        // The same phone cannot ask for a register code again.
        assertEquals(2008, call(Request.Method.POST, "http://api.example/user/validate",
                form("phone", phone, "type", "1")).getInt("code"));

        String login = "https://api.boardgame.example/user/login";
        // A registered phone with a wrong password gets 2005, and an unregistered phone gets 2004.
        assertEquals(2005, call(Request.Method.POST, login,
                form("os", "1", "username", phone, "password", "pw2")).getInt("code"));
        assertEquals(2004, call(Request.Method.POST, login,
                form("os", "1", "username", "13800138999", "password", "pw1")).getInt("code"));
        JSONObject ok = call(Request.Method.POST, login, form("os", "1", "username", phone, "password", "pw1"));
        assertEquals(0, ok.getInt("code"));
        JSONObject data = ok.getJSONObject("data");
        // Login returns the same uid and token that sign issued, and a new account starts with 0
        // diamonds.
        assertEquals(signed.getJSONObject("data").getString("uid"), data.getString("uid"));
        assertEquals(signed.getJSONObject("data").getString("token"), data.getString("token"));
        assertEquals(0, data.getInt("diamond"));
    }

    /**
     * Generic, so one helper serves both put and get. It stores the result on success, or the
     * exception on failure with the client exception preferred, in out[0], and counts the latch
     * down either way so the waiting test is released.
     */
    private static <Q extends OSSRequest, R extends OSSResult> OSSCompletedCallback<Q, R> done(
            final Object[] out, final CountDownLatch latch) {
        return new OSSCompletedCallback<Q, R>() {
            @Override
            public void onSuccess(Q request, R result) {
                out[0] = result;
                latch.countDown();
            }

            @Override
            public void onFailure(Q request, ClientException client, ServiceException service) {
                out[0] = client != null ? client : service;
                latch.countDown();
            }
        };
    }

    @Test
    public void handFileUploadedThroughOssClientComesBackUnchanged() throws Exception {
        byte[] hand = "{\"hands\":[[1,52],[13,40]]}".getBytes("UTF-8");
        File file = new File(context.getFilesDir(), "hand-1.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(hand);
        }
        Object[] put = new Object[1];
        CountDownLatch putDone = new CountDownLatch(1);
        OssClient.getInstance(context).asyncPutObject(
                new PutObjectRequest("texasclub-hand", "hands/100001/hand-1.json", file.getPath()),
                GameServerJobsTest.<PutObjectRequest, PutObjectResult>done(put, putDone));
        // await returns false on a timeout rather than throwing; a missing result then shows as
        // null and fails the class check below.
        putDone.await(20, TimeUnit.SECONDS);
        assertEquals(PutObjectResult.class, put[0] == null ? null : put[0].getClass());

        Object[] got = new Object[1];
        CountDownLatch getDone = new CountDownLatch(1);
        OssClient.getInstance(context).asyncGetObject(new GetObjectRequest("texasclub-hand", "hands/100001/hand-1.json"),
                GameServerJobsTest.<GetObjectRequest, GetObjectResult>done(got, getDone));
        getDone.await(20, TimeUnit.SECONDS);
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        // The object content is read in 4 KB chunks until read stops returning a positive count.
        try (InputStream in = ((GetObjectResult) got[0]).getObjectContent()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                read.write(buf, 0, n);
            }
        }
        assertArrayEquals(hand, read.toByteArray());

        Object[] missing = new Object[1];
        CountDownLatch missingDone = new CountDownLatch(1);
        // A key that was never uploaded must come back as a ServiceException with HTTP 404; a
        // client exception would fail the cast.
        OssClient.getInstance(context).asyncGetObject(new GetObjectRequest("texasclub-hand", "hands/none.json"),
                GameServerJobsTest.<GetObjectRequest, GetObjectResult>done(missing, missingDone));
        missingDone.await(20, TimeUnit.SECONDS);
        assertEquals(404, ((ServiceException) missing[0]).getStatusCode());
    }
    /** Registers a new phone through the server (code, sign) and answers its login data {uid, token ...}. */
    private JSONObject register(String nickname) throws Exception {
        // 10000000 + nextInt(90000000) ranges from 10000000 to 99999999, so the phone always has
        // 11 digits, from 13910000000 to 13999999999.
        String phone = "139" + (10000000 + new java.util.Random().nextInt(90000000));
        // The validate result is not checked here; a problem surfaces as a non-zero sign code in
        // the assertion below.
        call(Request.Method.POST, "http://api.example/user/validate", form("phone", phone, "type", "1"));
        JSONObject signed = call(Request.Method.POST, "https://api.boardgame.example/user/sign",
                form("os", "1", "username", phone, "password", "pw", "area_id", "86", "nickname", nickname,
                        "validatecode", StandInServer.state().sentCode(phone)));
        assertEquals(0, signed.getInt("code"));
        // The phone is added to the login data because the parser test later looks the user up by
        // phone.
        return signed.getJSONObject("data").put("phone", phone);
    }

    /** The account logs in to the IM stand-in and the app's caches are built anew, as after the app's login. */
    private void imLogin(JSONObject user) throws Exception {
        NIMClient.getService(AuthService.class).login(new LoginInfo(user.getString("uid"), user.getString("token")));
        ChatCache.setAccount(user.getString("uid"));
        // The cache is cleared before it is rebuilt, so it holds only what this login sees; idle
        // then runs the work posted to the main looper.
        DataCacheManager.clearDataCache();
        DataCacheManager.buildDataCache();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a GET query with uid and token first and each extra pair URL-encoded after them; for
     * example base(a, "p", "1") gives ?uid=<uid>&token=<token>&p=1.
     */
    private static String base(JSONObject user, String... kv) throws Exception {
        StringBuilder query = new StringBuilder("?uid=" + user.getString("uid") + "&token=" + user.getString("token"));
        for (int i = 0; i < kv.length; i += 2) {
            query.append('&').append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        return query.toString();
    }

    /**
     * uid and token are put after the pairs, so they override any uid or token passed in kv.
     */
    private static Map<String, String> form(JSONObject user, String... kv) throws Exception {
        Map<String, String> map = form(kv);
        map.put("uid", user.getString("uid"));
        map.put("token", user.getString("token"));
        return map;
    }

    /**
     * A game room the server creates is an IM team the app hides (its server extension holds the game)
     * and that joining players enter; a club's team is shown and carries the club's area and member limit.
     */
    @Test
    public void gameRoomTeamIsHiddenAndClubTeamCarriesItsExtension() throws Exception {
        // The IM is reset and the UI kit initialised before imLogin builds its caches.
        ImStandIn.reset();
        NimUIKit.init(context);
        JSONObject owner = register("房主");
        imLogin(owner);
        AppHost.buyCoins(owner.getString("uid"));
        JSONObject club = call(Request.Method.POST, "https://api.boardgame.example/team",
                form(owner, "tname", "俱乐部", "area_id", "110000")).getJSONObject("data");
        JSONObject game = call(Request.Method.POST, "https://api.example/game/create",
                form(owner, "name", "快局", "blinds", "2", "duration", "1", "type", "1",
                        "tilt_mode", "0", "ante_mode", "0")).getJSONObject("data");
        // Runs pending main-looper work before the team cache is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(TeamUtils.isIgnoredTeam(game.getString("tid")));
        // The game code parsed from the hidden team's server extension must match the code that
        // create returned.
        assertEquals(game.getString("code"), TeamUtils.parseGame(
                TeamDataCache.getInstance().getTeamById(game.getString("tid")).getExtServer()).getCode());
        assertFalse(TeamUtils.isIgnoredTeam(club.getString("tid")));
        String clubExt = TeamDataCache.getInstance().getTeamById(club.getString("tid")).getExtServer();
        // The area id sent as 110000 when the club was made comes back from its extension, and
        // with no limit given the default member limit applies.
        assertEquals(110000, ClubConstant.getClubExtAreaId(clubExt));
        assertEquals(ClubConstant.CLUB_MEMBER_LIMIT_DEFAULT,
                ClubConstant.getClubMemberLimit(TeamDataCache.getInstance().getTeamById(club.getString("tid"))));

        // A player who joins by code meets the others in the same hidden room.
        JSONObject guest = register("客人");
        assertEquals(0, call(Request.Method.POST, "https://api.example/game/join",
                form(guest, "code", game.getString("code"))).getInt("code"));
        imLogin(guest);
        // The room is still hidden after the guest's own IM login and rebuilt caches, so hiding
        // holds for a player who is not the owner.
        assertTrue(TeamUtils.isIgnoredTeam(game.getString("tid")));
    }

    /** VIP reaches the IM extension the app reads only once paid diamonds buy it. */
    @Test
    public void vipBoughtWithPaidDiamondsShowsInTheUsersImExtension() throws Exception {
        ImStandIn.reset();
        NimUIKit.init(context);
        JSONObject user = register("会员");
        imLogin(user);
        String buy = "http://api.example/shop/buy";
        // Before any paid top-up the purchase is refused with 3001, and no VIP level shows.
        assertEquals(3001, call(Request.Method.POST, buy, form(user, "goodsid", "3001")).getInt("code"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VipLevel.NONE, CollectLimitProvider.getVipLevel());

        // A top-up order is created and marked paid directly in the server's state.
        StandInServer.state().setPaid(StandInServer.state().createTopupOrder(user.getString("uid"), "2002"));
        assertEquals(0, call(Request.Method.POST, buy, form(user, "goodsid", "3001")).getInt("code"));
        shadowOf(Looper.getMainLooper()).idle();
        // Once bought, the level read from the IM extension is WHITE and the collect limit is 200.
        assertEquals(VipLevel.WHITE, CollectLimitProvider.getVipLevel());
        assertEquals(200, CollectLimitProvider.getCollectLimit());
        long expire = CollectLimitProvider.getVipExpireTime(NIMClient.getService(
                com.netease.nimlib.sdk.uinfo.UserService.class).getUserInfo(user.getString("uid")).getExtension());
        // The expiry is in seconds, 30 days from now: 30 × 24 × 3600 = 2,592,000 seconds are
        // added, with 60 seconds of slack for the time the test takes.
        assertEquals(System.currentTimeMillis() / 1000 + 30 * 24 * 3600, expire, 60);
    }

    /** Search, phones to uids (through UserAction), friends in games, records and statistics, read by the app's parsers. */
    @Test
    public void repliesComputedFromPlayAreReadByTheAppsParsers() throws Exception {
        JSONObject a = register("甲方");
        JSONObject b = register("乙方");
        // Appending a's uid makes the club name unique, so teams.get(0) below is this club.
        String clubName = "搜寻" + a.getString("uid");
        call(Request.Method.POST, "https://api.boardgame.example/team", form(a, "tname", clubName, "area_id", "86"));
        String search = call(Request.Method.GET, "http://api.example/index/search" + base(a, "keyword", "乙方"), null).toString();
        assertTrue(CircleJsonParser.parseAccounts(search).contains(b.getString("uid")));
        List<TeamEntity> teams = CircleJsonParser.parseTeams(
                call(Request.Method.GET, "http://api.example/index/search" + base(a, "keyword", clubName), null).toString());
        assertEquals(clubName, teams.get(0).getName());

        final String[] body = new String[1];
        // UserAction needs an Activity, so a plain one built by Robolectric is used.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One registered phone and one unregistered; the reply body arrives as onError's message,
        // which is captured here for the parser.
        new UserAction(activity, null).fetchUidsList(new ArrayList<>(java.util.Arrays.asList(b.getString("phone"), "13000000000")),
                new RequestCallback2() {
                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onError(int code, String errorMsg, Throwable error) {
                        body[0] = errorMsg;
                    }
                });
        for (long end = System.currentTimeMillis() + 15000; body[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<PhoneUidEntity> uids = CircleJsonParser.parsePhoneUidList(body[0]);
        // Only the registered phone maps to a uid; the unknown phone is left out of the list.
        assertEquals(1, uids.size());
        assertEquals(b.getString("uid"), uids.get(0).getUid());

        // a adds b as a friend, then b joins and a starts the game, so a's friend status shows b
        // playing with this code.
        call(Request.Method.POST, "https://api.example/friend/add", form(a, "accid", b.getString("uid")));
        AppHost.buyCoins(a.getString("uid"));
        String code = call(Request.Method.POST, "https://api.example/game/create", form(a, "name", "对局", "blinds", "2",
                "duration", "0", "type", "1", "tilt_mode", "0", "ante_mode", "0")).getJSONObject("data").getString("code");
        call(Request.Method.POST, "https://api.example/game/join", form(b, "code", code));
        call(Request.Method.POST, "https://api.example/game/start", form(a, "code", code));
        List<GamingAccount> gaming = CircleJsonParser.parseGamingAccounts(
                call(Request.Method.GET, "https://api.example/user/friendstatus" + base(a), null).toString());
        assertEquals(b.getString("uid"), gaming.get(0).getAccount());
        assertEquals(code, gaming.get(0).getCode());

        // A LinkedHashMap keeps a before b; the first bill item below is expected to be a's.
        Map<String, List<HandFigures>> played = new LinkedHashMap<>();
        played.put(a.getString("uid"), hands(42, -300));
        played.put(b.getString("uid"), hands(42, 300));
        StandInServer.state().endGame(code, played);
        ChessRecord record = CircleJsonParser.parseRecords(call(Request.Method.GET,
                "http://api.boardgame.example/game/recordlist" + base(b, "p", "1"), null)).get(0);
        assertEquals(300, record.getEarnings());
        assertEquals(42, record.getAllHands());
        assertEquals(b.getString("uid"), record.getMvpAccount());
        assertEquals(2, record.getBillItems().size());
        assertEquals("甲方", record.getBillItems().get(0).getUserInfo().getNickname());
        assertEquals(-300, record.getBillItems().get(0).getWinChips());
        // a's statistics: one game of 42 hands with a loss of 300 gives a win rate of 0, and the
        // last daily entry carries that -300.
        PlayerStats stats = CircleJsonParser.parseRecordStats(call(Request.Method.GET,
                "http://api.boardgame.example/game/gamerecord" + base(a), null).toString());
        assertEquals(1, stats.getGameCount());
        assertEquals(42, stats.getHandCount());
        assertEquals(0, stats.getWinRate());
        assertEquals(-300, stats.getGainAll());
        assertEquals(-300, stats.getDailyRecords().get(stats.getDailyRecords().size() - 1).getWinChip());
    }
}
