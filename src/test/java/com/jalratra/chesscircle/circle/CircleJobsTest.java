/*
 * Tests the Discovery tab's recommended clubs and the circle feed under Robolectric: publishing
 * game records and collected hands, liking, commenting, replying, paging and deleting. Each test
 * registers accounts through AppHost.registerUser, seeds server data with call() or post(), logs
 * in through the login screen and then drives CircleActivity through AppHost, checking screen
 * text, toasts and the server's own lists. setUp only starts StandInServer, resets ImStandIn and
 * clears the stored account, password and phone, so each test logs in by itself, in the order
 * register, logIn, openCircle.
 */
package com.jalratra.chesscircle.circle;

import static com.jalratra.chesscircle.record.RecordScreensTest.hands;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.circle.activity.CircleActivity;
import com.jalratra.chesscircle.circle.activity.PublishActivity;
import com.jalratra.chesscircle.hands.activity.HandCollectScreenTest;
import com.jalratra.chesscircle.hands.activity.PaipuCollectActivity;
import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.start.AppHost;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.ui.activity.RecordDetailsActivity;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.user.DownloadVersionStore;
import com.jalratra.chesscircle.util.CircleJsonParser;
import com.jalratra.standin.server.StandInServer;
import com.netease.nimlib.standin.ImStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/** The Discovery tab and the circle feed, driven from the login as the program joins them. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

    /**
     * Base for the share and game-record calls; other calls spell out their full address.
     */
    static final String B = "http://api.boardgame.example";
    /**
     * Static, so the counter goes on across every test in the same run, and each register call
     * gets a new phone.
     */
    static int nextPhone = 0;

    AppHost host = new AppHost();
    String myUid;

    @Before
    public void setUp() {
        StandInServer.start();
        ImStandIn.reset();
        DownloadVersionStore.getInstance(RuntimeEnvironment.getApplication()).setGuideShown(true);
        AccountManager accounts = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        accounts.saveAccount("");
        accounts.savePassword("");
        accounts.savePhone("");
    }

    /** Registers an account on the server and answers its uid. */
    static String register(String nickname) throws Exception {
        // Returns the phone, not a uid; uidOf turns it into one. The counter is raised before use,
        // so the first call gives "13700000001", and the password is always "pw" plus the phone.
        String phone = String.format("1370000%04d", ++nextPhone);
        AppHost.registerUser(phone, nickname, "pw" + phone);
        return phone;
    }

    static String uidOf(String phone) throws Exception {
        // Logs in over HTTP with the same derived password as register and reads the uid; call
        // throws if the login is refused.
        return call("POST", "https://api.boardgame.example/user/login", "os", "1", "username", phone,
                "password", com.jalratra.chesscircle.util.PasswordEncoder.encode("pw" + phone))
                .getJSONObject("data").getString("uid");
    }

    /** Logs the app in as a new account named nickname and leaves it on the Discovery tab's circle. */
    void logInAs(String nickname) throws Exception {
        logIn(register(nickname));
    }

    void logIn(String phone) throws Exception {
        // The uid is fetched before the screen login so tests can use myUid in server calls; the
        // method ends on the Discovery tab.
        myUid = uidOf(phone);
        host.launch();
        host.type("et_login_phone", phone);
        host.type("et_login_password", "pw" + phone);
        host.click("btn_login");
        assertEquals(MainActivity.class, host.current().getClass());
        host.click("发现");
    }

    void openCircle() {
        host.click("ll_discovery_circle");
        assertEquals(CircleActivity.class, host.current().getClass());
    }

    /**
     * POST sends the pairs as a form body with an explicit Content-Type; any other method appends
     * them as a query, for example GET on /game/recordlist with uid 7 and p 1 requests
     * "/game/recordlist?uid=7&p=1".
     */
    static JSONObject call(String method, String url, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        boolean form = "POST".equals(method);
        HttpURLConnection c = (HttpURLConnection) new URL(form ? url : url + "?" + body).openConnection();
        c.setRequestMethod(method);
        if (form) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            JSONObject reply = new JSONObject(s.useDelimiter("\\A").next());
            // A nonzero code throws with the address and reply, so a refused seeding step fails
            // the test at its cause.
            if (reply.getInt("code") != 0) {
                throw new IllegalStateException(url + " refused: " + reply);
            }
            return reply;
        }
    }

    static String post(String uid, String content) throws Exception {
        // pid "0" and type "0" make a top-level text post; the returned id is what
        // replyToAnotherUsersComment sends as pid to attach a comment.
        return call("POST", B + "/share/share", "uid", uid, "content", content, "pid", "0", "type", "0")
                .getJSONObject("data").getString("id");
    }

    @Test
    public void discoveryShowsRecommendedClubsAndOpensTheCircle() throws Exception {
        String owner = uidOf(register("carl"));
        // The club is created for carl before amy logs in, and the Discovery screen must list it
        // on the line right after the recommended-clubs header.
        call("POST", "https://api.boardgame.example/team", "uid", owner, "tname", "周末牌局", "area_id", "1");
        logInAs("amy");
        String screen = host.screenText();
        assertTrue(screen, screen.contains("推荐俱乐部\n周末牌局\n"));
        openCircle();
    }

    @Test
    public void publishedRecordAppearsInTheFeed() throws Exception {
        logInAs("ben");
        AppHost.buyCoins(myUid);
        JSONObject game = call("POST", "https://api.example/game/create", "uid", myUid, "name", "夜场", "blinds", "2",
                "duration", "0", "type", "1").getJSONObject("data");
        // The game is created, started by its code and ended with hands for this user, so the
        // record list then holds the record published below.
        call("POST", "https://api.example/game/start", "uid", myUid, "code", game.getString("code"));
        StandInServer.state().endGame(game.getString("code"), Collections.singletonMap(myUid, hands(20, 150)));
        List<ChessRecord> records = CircleJsonParser.parseRecords(
                call("GET", B + "/game/recordlist", "uid", myUid, "p", "1"));
        openCircle();

        // The publish screen is opened directly with the first record instead of through the
        // record screens; sending must return to the circle showing the post.
        PublishActivity.startWithRecord(host.current(), 1, records.get(0), RecordDetailsActivity.FROM_OTHER);
        host.settle();
        host.type("edt_publish", "今晚手气不错");
        host.click("发送");

        assertEquals(CircleActivity.class, host.current().getClass());
        String screen = host.screenText();
        assertTrue(screen, screen.contains("ben\n今晚手气不错\n夜场 盲注 5/10 "));
        assertTrue(screen, screen.contains(" +150\n"));
    }

    /** A collected hand's 发布 (its row's popup on the collected-hands screen) posts it with its own type and hid. */
    @Test
    public void publishedHandAppearsInTheFeed() throws Exception {
        AppHost.registerUser("13919000001", "lin", "pw13919000001");
        logIn("13919000001");
        // A new account has collected nothing (the AccountManager singleton outlives earlier tests).
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).setCollectCount(0);
        // A hand is collected first, then published from its row's popup on the collected-hands
        // screen, after which that screen stays on top.
        HandCollectScreenTest.collect((MainActivity) host.current(), new JSONObject().put("uid", myUid), 0);
        host.click("我");
        host.click("ll_me_paipu");
        host.click("btn_more");
        host.click("发布到圈子");
        host.type("edt_publish", "这手牌怎么打");
        host.click("发送");
        assertEquals(PaipuCollectActivity.class, host.current().getClass());
        host.current().finish();
        host.settle();
        host.click("发现");
        openCircle();

        assertTrue(host.screenText(), host.screenText().contains("lin\n这手牌怎么打\n"));
        JSONObject post = call("GET", B + "/share/finding", "uid", myUid).getJSONArray("data").getJSONObject(0);
        // The server's newest post must have type 2 and carry the hid of the first entry in this
        // user's hand history.
        assertEquals(2, post.getInt("type"));
        assertEquals(post.getJSONObject("hand").getString("hid"), call("GET", "https://api.example/handhistory",
                "uid", myUid).getJSONArray("data").getJSONObject(0).getString("hid"));
    }

    @Test
    public void likeAndCommentShowOnThePost() throws Exception {
        String dan = uidOf(register("dan"));
        post(dan, "谁来一局");
        logInAs("eve");
        openCircle();

        // Like and comment are made in the feed; the full relaunch afterwards proves the server
        // kept both, not just the screen.
        host.click("cb_circle_like");
        assertTrue(host.screenText(), host.screenText().contains("赞 1\n"));
        host.click("btn_circle_comment");
        host.type("et_circle_comment", "我来");
        host.click("btn_circle_comment_send");

        String screen = host.screenText();
        assertTrue(screen, screen.contains("eve: 我来\n"));
        assertTrue(screen, screen.contains("[toast] 评论成功"));
        // the server keeps both: a reload shows them again
        host.finishAll();
        host.launch();
        host.click("发现");
        openCircle();
        assertTrue(host.screenText(), host.screenText().contains("赞 1\n评论\n  eve\neve: 我来\n"));
    }

    @Test
    public void replyToAnotherUsersComment() throws Exception {
        String fay = uidOf(register("fay"));
        String pid = post(fay, "明晚八点开局");
        // The comment is a share whose pid is the post's id, and clicking its text must start a
        // reply addressed to fay.
        call("POST", B + "/share/share", "uid", fay, "content", "留个位置", "pid", pid);
        logInAs("gus");
        openCircle();

        host.click("fay: 留个位置");
        assertTrue(host.screenText(), host.screenText().contains("(回复fay：)"));
        host.type("et_circle_comment", "算我一个");
        host.click("btn_circle_comment_send");

        String screen = host.screenText();
        assertTrue(screen, screen.contains("fay: 留个位置\ngus 回复 fay: 算我一个\n"));
        assertTrue(screen, screen.contains("[toast] 回复成功"));
    }

    /** Leaving the circle drops the answer to a comment still on its way. */
    @Test
    public void leavingTheCircleDropsAPendingComment() throws Exception {
        post(uidOf(register("lee")), "有人吗");
        logInAs("may");
        openCircle();
        host.click("btn_circle_comment");
        host.type("et_circle_comment", "在");
        // Toasts are cleared so any toast later can only come from this send; performClick is used
        // instead of host.click so nothing settles before finishAll closes the circle.
        ShadowToast.reset();
        host.current().findViewById(R.id.btn_circle_comment_send).performClick();
        host.finishAll();
        // Fifty rounds advance the main looper by 100 ms each and sleep 20 ms of real time, giving
        // the reply time to arrive, and no toast may appear.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The footer's load-more asks for the posts after the last one shown, by its id. */
    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        String jim = uidOf(register("jim"));
        for (int i = 1; i <= 11; i++) {
            // Eleven posts are more than the first page shows: the newest is listed but the first
            // is not.
            post(jim, "第" + i + "条");
        }
        logInAs("kim");
        openCircle();
        assertTrue(host.screenText().contains("第11条"));
        assertFalse(host.screenText().contains("第1条\n"));

        RecyclerView list = (RecyclerView) host.current().findViewById(R.id.rv_circle);
        // Scrolling to the last item brings the footer into view for the load-more click;
        // scrolling to position 10 then brings the oldest post into view.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.settle();
        host.click("点击加载更多");
        list.scrollToPosition(10);
        host.settle();
        assertTrue(host.screenText(), host.screenText().contains("jim\n第1条\n"));
    }

    @Test
    public void deletingOnesOwnPost() throws Exception {
        logInAs("hal");
        post(myUid, "这条不要了");
        String other = uidOf(register("ivy"));
        post(other, "别人的动态");
        openCircle();
        // only one's own post offers delete
        String screen = host.screenText();
        // indexOf equal to lastIndexOf means 删除 appears at most once, so only this user's own post
        // offers deletion.
        assertEquals(screen, screen.indexOf("删除"), screen.lastIndexOf("删除"));

        // The only delete button is this user's; confirming must remove that post, keep ivy's post
        // and toast 删除成功.
        host.click("btn_circle_delete");
        host.click("btn_base_dialog_ok");

        screen = host.screenText();
        assertFalse(screen, screen.contains("这条不要了"));
        assertTrue(screen, screen.contains("别人的动态"));
        assertTrue(screen, screen.contains("[toast] 删除成功"));
    }
}
