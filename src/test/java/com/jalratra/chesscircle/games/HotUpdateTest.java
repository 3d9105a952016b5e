package com.jalratra.chesscircle.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.hotupdate.prefs.HotUpdatePrefs;
import com.jalratra.chesscircle.hotupdate.service.DownloadService;
import com.jalratra.chesscircle.start.AppHost;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.ui.activity.SettingsActivity;
import com.jalratra.standin.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** The game files' hot update, reached from the game tab's join button as the app joins it. */
@RunWith(RobolectricTestRunner.class)
public class HotUpdateTest extends GameTestBase {

    @After
    public void tearDown() {
        StandInServer.state().publishGameVersion("1.0.0", new HashMap<String, byte[]>());
    }

    void logInToMain(String phone) throws Exception {
        AppHost.registerUser(phone, "hu" + phone.substring(7), "secret");
        host.launch();
        host.type("et_login_phone", phone);
        host.type("et_login_password", "secret");
        host.click("btn_login");
        assertEquals(MainActivity.class, host.current().getClass());
    }

    boolean joinCodeShown() {
        return host.current().findViewById(R.id.ll_game_join_code).getVisibility() == View.VISIBLE;
    }

    /** Nothing to update: the join code input opens at once, and the check is not repeated within 30 minutes. */
    @Test
    public void nothingToUpdateGoesOnToJoin() throws Exception {
        logInToMain("13800000501");
        host.click("btn_game_join");
        assertTrue(host.screenText(), joinCodeShown());
        assertTrue(HotUpdatePrefs.getInstance(app).getUpdateTime() > 0);

        // A version published now is not looked for until the interval has passed.
        Map<String, byte[]> files = new HashMap<>();
        files.put("main.lua", "print('v2')".getBytes(StandardCharsets.UTF_8));
        StandInServer.state().publishGameVersion("2.0.0", files);
        host.finishAll();
        host.launch();
        host.click("btn_game_join");
        assertTrue(host.screenText(), joinCodeShown());
        assertFalse(host.screenText().contains("发现游戏新版本"));
    }

    /** After 修复游戏 in the settings the next entry checks at once and offers the game's files again. */
    @Test
    public void repairUpdatesOnTheNextEntry() throws Exception {
        logInToMain("13917000301");
        host.click("btn_game_join");
        assertTrue(host.screenText(), joinCodeShown());
        Map<String, byte[]> files = new HashMap<>();
        files.put("main.lua", "print('v2')".getBytes(StandardCharsets.UTF_8));
        StandInServer.state().publishGameVersion("2.0.0", files);

        host.current().startActivity(new Intent(host.current(), SettingsActivity.class));
        host.settle();
        // The settings screen looks for a game update on its own; put off there.
        host.click("稍后");
        host.click("修复游戏");
        host.click("确定");
        assertEquals("游戏修复成功", ShadowToast.getTextOfLatestToast());
        host.finishAll();
        host.launch();
        host.click("btn_game_join");
        assertTrue(host.screenText(), host.screenText().contains("发现游戏新版本，是否立即更新？"));
    }

    /** A published version is offered, downloaded with its MD5 checked, installed, and then the join goes on. */
    @Test
    public void updateIsDownloadedCheckedAndInstalled() throws Exception {
        byte[] script = "print('hello table')".getBytes(StandardCharsets.UTF_8);
        Map<String, byte[]> files = new HashMap<>();
        files.put("main.lua", script);
        files.put("res/table.png", new byte[]{1, 2, 3, 4});
        StandInServer.state().publishGameVersion("1.2.0", files);
        logInToMain("13800000502");

        host.click("btn_game_join");
        assertTrue(host.screenText(), host.screenText().contains("发现游戏新版本，是否立即更新？"));
        host.click("立即更新");
        // The progress shows over the dimmed screen in white.
        TextView progress = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_download_progress);
        assertEquals("游戏更新中 0%", progress.getText().toString());
        assertEquals(Color.WHITE, progress.getCurrentTextColor());
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(DownloadService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 50 && !joinCodeShown(); i++) {
            host.settle();
        }

        assertTrue(host.screenText(), joinCodeShown());
        File installed = new File(app.getFilesDir(), "game");
        assertEquals("print('hello table')", new String(Files.readAllBytes(new File(installed, "main.lua").toPath()),
                StandardCharsets.UTF_8));
        assertEquals(4, new File(installed, "res/table.png").length());
        assertEquals("1.2.0", HotUpdatePrefs.getInstance(app).getGameVersion());
    }
}
