/*
 * Drives the static PokerActivity entry points that Lua calls: battery listener, voice recording
 * and playback, vibration, wake lock, friend request and exit. It checks what reaches Lua through
 * Cocos2dxLuaJavaBridge's recorded calls and what reaches the IM services. setUp registers two
 * accounts, logs in as 100 and makes a team owned by 200 with 100 as a member. Each table is
 * opened through startGame, and lua() filters the bridge's calls made since setUp by function id.
 * Checks on the other member's side log in as 200 and read the team's history through the same
 * services.
 */
package com.jalratra.chesscircle.cocos2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.DataPreparer;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.vip.CollectLimitProvider;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.standin.ImStandIn;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PokerActivityTest {

    /**
     * The code the table is opened with. Incoming voices whose extension carries another code are
     * not treated as this game's.
     */
    private static final String GAME_CODE = "612345";

    private Application app;
    private String teamId;
    private ActivityController<PokerActivity> game;
    /**
     * Size of the bridge's call list at the end of setUp. The list can already hold calls at that
     * point, so lua() reads only past this index.
     */
    private int callsBefore;

    /**
     * Runs every task now due on the main looper; most checks below need posted callbacks and
     * broadcasts to have been handled.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main looper's clock by ms, which fires delayed work such as recording ticks and
     * playback completion.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ImStandIn.reset();
        ImStandIn.registerAccount("100", "t100", "张三", null);
        ImStandIn.registerAccount("200", "t200", "李四", null);
        NIMClient.getService(AuthService.class).login(new LoginInfo("100", "t100"));
        idle();
        NimUIKit.init(app);
        ChatCache.setContext(app);
        ChatCache.setAccount("100");
        AccountManager.getInstance(app).setUid("100");
        AccountManager.getInstance(app).setToken("token-100");
        // Owned by 200 with 100 added, so that 100 can send into the team and 200 can read what
        // arrived.
        teamId = ImStandIn.createTeam("200", "牌友群", TeamTypeEnum.Normal, Arrays.asList("100"));
        idle();
        callsBefore = Cocos2dxLuaJavaBridge.getCalls().size();
    }

    @After
    public void tearDown() {
        if (game != null) {
            game.pause().stop().destroy();
        }
    }

    /** Joins the table as the app does: PokerActivity.startGame from the screen that joined. */
    private PokerActivity startGame() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PokerActivity.startGame(host, GAME_CODE, teamId, 1, "10.0.0.8");
        // Taking the intent from the host's started activities gives the table exactly the extras
        // startGame puts in.
        Intent started = shadowOf(host).getNextStartedActivity();
        game = Robolectric.buildActivity(PokerActivity.class, started).setup();
        idle();
        return game.get();
    }

    /** What this test's run told the Lua function id, oldest first. */
    private List<String> lua(int functionId) {
        List<Cocos2dxLuaJavaBridge.LuaCall> calls = Cocos2dxLuaJavaBridge.getCalls();
        List<String> values = new ArrayList<>();
        // Calls before callsBefore are skipped, which keeps values from earlier runs out of the
        // result.
        for (Cocos2dxLuaJavaBridge.LuaCall call : calls.subList(callsBefore, calls.size())) {
            if (call.functionId == functionId) {
                values.add(call.value);
            }
        }
        return values;
    }

    private static List<IMMessage> history(String sessionId) {
        final List<IMMessage> messages = new ArrayList<>();
        // The query answers through a callback; the idle() below lets it run before the list is
        // returned, and without it the list may still be empty.
        NIMClient.getService(MsgService.class).querySessionMessages(sessionId, SessionTypeEnum.Team)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        messages.addAll(result);
                    }
                });
        idle();
        return messages;
    }

    private File clip(String name) throws IOException {
        File file = new File(app.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // The content is only the AMR header. The clip's playing length comes from
        // ShadowMediaPlayer.addMediaInfo, not from the file.
        out.write("#!AMR\n".getBytes());
        out.close();
        return file;
    }

    private static Map<String, Object> extension(String code, String uid) {
        // The remote extension a game voice carries: the game code and the sender's uid. The check
        // at the end of the send test compares it with the message's extension map by content.
        Map<String, Object> ext = new HashMap<>();
        ext.put("code", code);
        ext.put("uid", uid);
        return ext;
    }

    @Test
    public void batteryStateReachesLua() {
        startGame();
        // Id 11 is the Lua function the battery state is sent to.
        PokerActivity.setBatteryListener(11);

        // Level 57 of scale 200 reaches Lua as level 28 (57 * 100 / 200 = 28.5, truncated), and
        // CHARGING arrives as status 2.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        idle();
        // No level in the next one: the last percentage stays.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
        idle();

        // FULL arrives as status 3 rather than the broadcast constant's value, so the status Lua
        // sees is the activity's own code.
        assertEquals(Arrays.asList("{\"level\":28, \"status\":2}", "{\"level\":28, \"status\":3}"), lua(11));
    }

    @Test
    public void recordedVoiceIsSentToTheTeamWithTheGameExtensionAndNotKept() {
        startGame();
        // In a sent recording, 21 and 22 each get one empty value. A too-short one gets one empty
        // value at 25, and 26 receives timer values, among them 1000.
        PokerActivity.setRecordCallbacks(21, 22, 23, 24, 25, 26);

        PokerActivity.startRecordSound();
        idle();
        assertTrue(PokerActivity.isRecording());
        // 1500 ms passes the 1000 ms tick that 26 reports and is long enough for the recording to
        // be sent.
        idleFor(1500);
        PokerActivity.stopRecordSound();
        idle();

        assertFalse(PokerActivity.isRecording());
        assertEquals(Collections.singletonList(""), lua(21));
        assertEquals(Collections.singletonList(""), lua(22));
        assertTrue(lua(26).contains("1000"));
        // The sender's own history keeps no copy.
        assertTrue(history(teamId).isEmpty());

        // The other member got it, with the game's code and the sender's uid.
        NIMClient.getService(AuthService.class).login(new LoginInfo("200", "t200"));
        idle();
        List<IMMessage> received = history(teamId);
        assertEquals(1, received.size());
        assertEquals(MsgTypeEnum.audio, received.get(0).getMsgType());
        assertEquals("100", received.get(0).getFromAccount());
        // The extension holds the table's code and the sender's uid, the fields an incoming voice
        // is matched on.
        assertEquals(extension(GAME_CODE, "100"), received.get(0).getRemoteExtension());
    }

    @Test
    public void tooShortVoiceIsNotSent() {
        startGame();
        PokerActivity.setRecordCallbacks(21, 22, 23, 24, 25, 26);

        PokerActivity.startRecordSound();
        idle();
        // 500 ms is refused as too short while 900 ms in the next test is sent, so the cut lies
        // between the two.
        idleFor(500);
        PokerActivity.stopRecordSound();
        idle();

        assertEquals(Collections.singletonList(""), lua(25));
        assertTrue(lua(22).isEmpty());
        NIMClient.getService(AuthService.class).login(new LoginInfo("200", "t200"));
        idle();
        assertTrue(history(teamId).isEmpty());
    }

    @Test
    public void voiceStoppedBeforeTheTimersFirstTickIsSent() {
        startGame();
        PokerActivity.setRecordCallbacks(21, 22, 23, 24, 25, 26);

        PokerActivity.startRecordSound();
        idle();
        idleFor(900);
        PokerActivity.stopRecordSound();
        idle();

        // Stopped at 900 ms, before any tick, the recording still counts as long enough: no
        // too-short event and one send.
        assertTrue(lua(25).isEmpty());
        assertEquals(Collections.singletonList(""), lua(22));
    }

    @Test
    public void incomingGameVoiceReachesLuaAndIsPlayedInTurn() throws IOException {
        startGame();
        PokerActivity.setPlayCallbacks(31, 32, 33, 34);
        File voice = clip("voice.amr");
        // Gives the clip a 3500 ms duration, so its playback completes once the looper's clock
        // passes that point.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3500, 0));

        // Voice of another table is not this game's.
        ImStandIn.receiveAudio("200", teamId, SessionTypeEnum.Team, clip("other.amr"), 2000, extension("999999", "200"));
        ImStandIn.receiveAudio("200", teamId, SessionTypeEnum.Team, voice, 3500, extension(GAME_CODE, "200"));
        idle();

        // Only the voice carrying GAME_CODE reaches id 34, as JSON with the path, sender and
        // duration.
        List<String> told = lua(34);
        assertEquals(1, told.size());
        JSONObject info = JSON.parseObject(told.get(0));
        assertEquals(voice.getAbsolutePath(), info.getString("path"));
        assertEquals("200", info.getString("from"));
        assertEquals("3500", info.getString("duration"));
        // Only the other table's voice stays in the history.
        assertEquals(1, history(teamId).size());

        // Played at once, its end told to Lua; then Lua asks for it again.
        assertEquals(Collections.singletonList("200"), lua(31));
        // 4000 ms outruns the 3500 ms clip, so its completion reaches id 32.
        idleFor(4000);
        assertEquals(Collections.singletonList("200"), lua(32));
        // A replay asked for by sender uid plays the same voice again and tells id 31 once more.
        PokerActivity.playSound("200");
        idle();
        assertEquals(Arrays.asList("200", "200"), lua(31));
    }

    @Test
    public void voiceInTheNextGamePlaysAfterLeavingOneWhileAVoicePlayed() throws IOException {
        startGame();
        PokerActivity.setPlayCallbacks(31, 32, 33, 34);
        File voice = clip("voice.amr");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3500, 0));
        ImStandIn.receiveAudio("200", teamId, SessionTypeEnum.Team, voice, 3500, extension(GAME_CODE, "200"));
        idle();
        assertEquals(Collections.singletonList("200"), lua(31));
        // The first table is closed while its voice is still playing.
        game.pause().stop().destroy();

        startGame();
        PokerActivity.setPlayCallbacks(31, 32, 33, 34);
        ImStandIn.receiveAudio("200", teamId, SessionTypeEnum.Team, voice, 3500, extension(GAME_CODE, "200"));
        // The new table's voice has to start even though the earlier table closed mid-playback;
        // the second value at id 31 shows that it did.
        idleFor(4000);

        assertEquals(Arrays.asList("200", "200"), lua(31));
    }

    @Test
    public void collectLimitFollowsTheVipLevelInTheUserExtension() {
        // No table is opened in this test, so game stays null and tearDown skips it.
        DataPreparer.prepare();
        idle();
        // With no VIP level, 20 collected already reaches the limit, matching the limit of 20 that
        // the collect info reports.
        AccountManager.getInstance(app).setCollectCount(20);
        assertTrue(CollectLimitProvider.isLimitReached());

        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        // VIP level 1 moves the limit above 20 but below 200.
        fields.put(UserInfoFieldEnum.EXTEND, "{\"vip\":1}");
        NIMClient.getService(UserService.class).updateUserInfo(fields);
        idle();
        assertFalse(CollectLimitProvider.isLimitReached());
        AccountManager.getInstance(app).setCollectCount(200);
        assertTrue(CollectLimitProvider.isLimitReached());
    }

    @Test
    public void vibrationAndWakeLockFollowLua() {
        PokerActivity activity = startGame();

        // Both calls act on the running table's services once the looper has run.
        PokerActivity.vibrate(300);
        PokerActivity.setWakeLock(true);
        idle();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(300, ((ShadowVibrator) shadowOf(vibrator)).getMilliseconds());
        // This same lock is checked again after setWakeLock(false), so the release has to act on
        // the lock acquired here.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());

        PokerActivity.setWakeLock(false);
        idle();
        assertFalse(lock.isHeld());
    }

    @Test
    public void addFriendSendsAVerifyRequestInTheUsersName() {
        // The account data is loaded before the table opens; the request text checked below
        // carries the user's registered nickname.
        DataPreparer.prepare();
        idle();
        startGame();

        PokerActivity.addFriend("200");
        idle();

        // Logging in as 200 lets the query read the requests 200 received.
        NIMClient.getService(AuthService.class).login(new LoginInfo("200", "t200"));
        idle();
        final List<SystemMessage> requests = new ArrayList<>();
        NIMClient.getService(SystemMessageService.class).querySystemMessages()
                .setCallback(new RequestCallbackWrapper<List<SystemMessage>>() {
                    @Override
                    public void onResult(int code, List<SystemMessage> result, Throwable exception) {
                        requests.addAll(result);
                    }
                });
        idle();
        assertEquals(1, requests.size());
        assertEquals("100", requests.get(0).getFromAccount());
        assertEquals("我是张三，想加你为好友", requests.get(0).getContent());
    }

    @Test
    public void exitGameLeavesTheTable() {
        PokerActivity activity = startGame();

        // exitGame finishes the table and clears the static sessionId and remoteExtension to null.
        PokerActivity.exitGame();
        idle();

        assertTrue(activity.isFinishing());
        assertNull(PokerActivity.sessionId);
        assertNull(PokerActivity.remoteExtension);
    }
}
