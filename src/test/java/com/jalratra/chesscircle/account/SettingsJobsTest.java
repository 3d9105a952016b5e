package com.jalratra.chesscircle.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.start.AppHost;
import com.jalratra.chesscircle.ui.activity.LoginActivity;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.ui.activity.SettingsActivity;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.user.DownloadVersionStore;
import com.jalratra.standin.server.StandInServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.standin.ImStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A logged-in user's settings: switches kept, logout back to login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    static int users = 10;

    AppHost host = new AppHost();
    DownloadVersionStore store;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        ImStandIn.reset();
        store = DownloadVersionStore.getInstance(RuntimeEnvironment.getApplication());
        store.setGuideShown(true);
        store.setGameSoundEnabled(true);
        store.setGameNoticeEnabled(true);
        AccountManager accounts = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        accounts.saveAccount("");
        accounts.savePassword("");
        String phone = "139000000" + (++users);
        AppHost.registerUser(phone, "erin", "secret11");
        host.launch();
        host.type("et_login_phone", phone);
        host.type("et_login_password", "secret11");
        host.click("btn_login");
        host.settle();
        assertEquals(MainActivity.class, host.current().getClass());
    }

    void openSettings() {
        host.current().startActivity(new Intent(host.current(), SettingsActivity.class));
        host.settle();
        assertEquals(SettingsActivity.class, host.current().getClass());
    }

    @Test
    public void switchesAreSavedAndShownAgain() {
        openSettings();
        host.click("switch_game_sound");
        host.click("switch_game_notice");
        // Without notices the message sound and vibration rows go away.
        assertEquals(View.GONE, host.current().findViewById(R.id.ll_message_sound).getVisibility());
        assertFalse(store.isGameSoundEnabled());
        assertFalse(store.isGameNoticeEnabled());

        host.current().finish();
        host.settle();
        openSettings();
        assertFalse(((android.widget.Checkable) host.current().findViewById(R.id.switch_game_sound)).isChecked());
        assertEquals(View.GONE, host.current().findViewById(R.id.ll_message_shake).getVisibility());
    }

    @Test
    public void logoutReturnsToLogin() {
        openSettings();
        host.click("退出登录");
        assertTrue(host.screenText(), host.screenText().contains("确定退出当前账号？"));
        host.click("btn_base_dialog_ok");
        host.settle();

        assertEquals(LoginActivity.class, host.current().getClass());
        assertTrue(NIMClient.getStatus() != StatusCode.LOGINED);
        // The next start stays on the login screen.
        host.finishAll();
        assertEquals(LoginActivity.class, host.launch().getClass());
    }
}
