/*
 * Checks PokerActivity.getCollectInfo, the call the Lua side makes with a hand file's name and a
 * callback id. It answers through Cocos2dxLuaJavaBridge with JSON holding collectedNum and
 * collectedLimit, or with an empty string when the file is absent. Before asking, the test logs an
 * account in, loads its data, sets a collect count, writes a hand file and opens the table through
 * PokerActivity.startGame.
 */
package com.jalratra.chesscircle.cocos2d;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.DataPreparer;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.util.AudioFileUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.standin.ImStandIn;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

/** The poker table's Lua asks for the collect count and limit of a hand file it names. */
@RunWith(RobolectricTestRunner.class)
public class CollectInfoTest {

    /**
     * Stays null unless the test opened the table; tearDown then takes it through pause, stop and
     * destroy, in lifecycle order.
     */
    private ActivityController<PokerActivity> game;

    @After
    public void tearDown() {
        if (game != null) {
            game.pause().stop().destroy();
        }
    }

    /**
     * Counts the bridge's recorded calls first, so that only the call this request adds is
     * checked. Exactly one new call is required, and its functionId must equal the id passed in.
     */
    private static String askCollectInfo(String path, int callbackId) {
        List<Cocos2dxLuaJavaBridge.LuaCall> calls = Cocos2dxLuaJavaBridge.getCalls();
        int before = calls.size();
        PokerActivity.getCollectInfo(path, callbackId);
        // Running the main looper lets any posted answer reach the bridge before the calls are
        // counted again.
        shadowOf(Looper.getMainLooper()).idle();
        calls = Cocos2dxLuaJavaBridge.getCalls();
        assertEquals(before + 1, calls.size());
        assertEquals(callbackId, calls.get(before).functionId);
        return calls.get(before).value;
    }

    @Test
    public void collectInfoAnswersCountAndLimitOfTheUsersLevel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImStandIn.reset();
        ImStandIn.registerAccount("100", "t100", "张三", null);
        NIMClient.getService(AuthService.class).login(new LoginInfo("100", "t100"));
        shadowOf(Looper.getMainLooper()).idle();
        NimUIKit.init(app);
        ChatCache.setContext(app);
        ChatCache.setAccount("100");
        // Loads the account's data before the table opens; the looper run that follows lets it
        // complete.
        DataPreparer.prepare();
        shadowOf(Looper.getMainLooper()).idle();
        AccountManager.getInstance(app).setUid("100");
        // The collectedNum checked below is this 3, not the file's hands_cnt of 7.
        AccountManager.getInstance(app).setCollectCount(3);

        File hand = new File(AudioFileUtil.getFilePath(app, "612345_7.txt"));
        // The directory getFilePath points into may not exist yet in a fresh test app.
        hand.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(hand)) {
            out.write("{\"uid\":\"100\",\"gid\":\"612345\",\"hands_cnt\":7,\"win_chips\":120,\"card_type\":3}"
                    .getBytes("UTF-8"));
        }

        // startGame only builds and starts an intent from the host. The test reads that intent
        // back and launches PokerActivity with it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PokerActivity.startGame(host, "612345", "team1", 1, "10.0.0.8");
        Intent started = shadowOf(host).getNextStartedActivity();
        game = Robolectric.buildActivity(PokerActivity.class, started).setup();

        JSONObject info = JSON.parseObject(askCollectInfo("612345_7.txt", 41));
        // With no VIP level in the user's profile, the limit reported is 20.
        assertEquals(20, info.getIntValue("collectedLimit"));
        assertEquals(3, info.getIntValue("collectedNum"));

        // Black VIP has no limit: shown as "∞".
        NIMClient.getService(UserService.class).updateUserInfo(
                Collections.<UserInfoFieldEnum, Object>singletonMap(UserInfoFieldEnum.EXTEND, "{\"vip\":2}"));
        // Lets the profile update reach the app before the second request, which then reports a
        // non-numeric limit.
        shadowOf(Looper.getMainLooper()).idle();
        info = JSON.parseObject(askCollectInfo("612345_7.txt", 42));
        assertEquals("\u221e", info.getString("collectedLimit"));
        assertEquals(3, info.getIntValue("collectedNum"));

        // No such hand file: Lua still gets its one answer, empty.
        assertEquals("", askCollectInfo("missing.txt", 43));
    }
}
