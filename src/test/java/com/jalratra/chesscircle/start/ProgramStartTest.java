package com.jalratra.chesscircle.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;

import com.jalratra.chesscircle.ui.activity.GuideActivity;
import com.jalratra.chesscircle.ui.activity.LoginActivity;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.ui.activity.WelcomeActivity;
import com.jalratra.chesscircle.ui.fragment.GameFragment;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.user.DownloadVersionStore;
import com.jalratra.standin.server.StandInServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.standin.ImStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The program's start as the manifest joins it: welcome, guide, login, main screen. */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    AppHost host = new AppHost();

    @Before
    public void setUp() {
        StandInServer.start();
        ImStandIn.reset();
        // The stores are process-wide singletons that outlive one test's application: start each
        // test from a fresh install's state.
        DownloadVersionStore.getInstance(RuntimeEnvironment.getApplication()).setGuideShown(false);
        AccountManager accounts = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        accounts.saveAccount("");
        accounts.savePassword("");
        accounts.savePhone("");
    }

    void logIn(String phone, String password) {
        host.type("et_login_phone", phone);
        host.type("et_login_password", password);
        host.click("btn_login");
    }

    /** First run: welcome leads to the guide, whose last page enters login; the guide is not shown again. */
    @Test
    public void firstRunGoesThroughTheGuideToLogin() {
        assertEquals(GuideActivity.class, host.launch().getClass());
        host.swipe();
        host.swipe();
        host.click("立即体验");
        assertEquals(LoginActivity.class, host.current().getClass());

        host.finishAll();
        assertEquals(LoginActivity.class, host.launch().getClass());
    }

    /** Without a network the welcome screen offers a retry, which goes on once the network is back. */
    @Test
    public void welcomeRetriesTheCheckWhenOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        host.launch();
        assertEquals(WelcomeActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("连接服务器失败，是否重试？"));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        host.click("重试");
        assertEquals(GuideActivity.class, host.current().getClass());
    }

    /** A newer app version asks first; "later" goes on and that version is not asked about again. */
    @Test
    public void optionalUpdateCanBePutOff() {
        StandInServer.state().publishAppVersion("1.1.0");
        try {
            host.launch();
            assertEquals(WelcomeActivity.class, host.current().getClass());
            assertTrue(host.screenText(), host.screenText().contains("新版本 1.1.0 已发布"));
            host.click("以后再说");
            assertEquals(GuideActivity.class, host.current().getClass());

            host.finishAll();
            assertEquals(GuideActivity.class, host.launch().getClass());
        } finally {
            StandInServer.state().publishAppVersion("1.0.0");
        }
    }

    /**
     * Updating now has the device's download manager fetch the published package; its completion
     * opens the installer on the downloaded file, and the start goes on meanwhile.
     */
    @Test
    public void updateNowDownloadsThePackageAndOpensTheInstaller() throws Exception {
        StandInServer.state().publishAppVersion("1.1.0", false, "牌桌更流畅");
        try {
            host.launch();
            host.click("立即更新");
            assertEquals(GuideActivity.class, host.current().getClass());

            host.finishDownloads();
            Intent installer = host.outside.get(0);
            assertEquals(Intent.ACTION_VIEW, installer.getAction());
            assertEquals("application/vnd.android.package-archive", installer.getType());
            File apk = new File(installer.getData().getPath());
            assertEquals("chesscircle-1.1.0.apk", apk.getName());
            assertTrue(apk.length() > 0);
        } finally {
            StandInServer.state().publishAppVersion("1.0.0");
        }
    }

    /** A forced version can't be put off: the dialog stays, and updating closes the app until it is installed. */
    @Test
    public void forcedUpdateLeavesNoWayPast() {
        StandInServer.state().publishAppVersion("2.0.0", true, "");
        try {
            host.launch();
            String screen = host.screenText();
            assertTrue(screen, screen.contains("退出应用") && !screen.contains("以后再说"));
            ShadowDialog.getLatestDialog().onBackPressed();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            host.click("立即更新");
            assertTrue(host.stack.isEmpty());
            DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(downloads).getRequestCount());
            assertEquals(WelcomeActivity.class, host.launch().getClass());
        } finally {
            StandInServer.state().publishAppVersion("1.0.0");
        }
    }

    /** A registered user logs in with phone and password and lands on the main screen with its tabs. */
    @Test
    public void registeredUserLogsInToTheMainScreen() throws Exception {
        AppHost.registerUser("13800000001", "alice", "secret1");
        host.launch();
        host.swipe();
        host.swipe();
        host.click("立即体验");
        logIn("13800000001", "secret1");

        assertEquals(MainActivity.class, host.current().getClass());
        String screen = host.screenText();
        for (String tab : new String[]{"游戏", "消息", "通讯录", "发现", "战绩", "我"}) {
            assertTrue(screen, screen.contains(tab + "\n"));
        }
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertTrue(!AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUid().isEmpty());
    }

    /** The main screen recreated (as on a rotation) shows one game tab, not the restored one beside a new one. */
    @Test
    public void recreatedMainScreenShowsOneGameTab() throws Exception {
        AppHost.registerUser("13800000005", "erin", "secret5");
        host.launch();
        host.swipe();
        host.swipe();
        host.click("立即体验");
        logIn("13800000005", "secret5");
        assertEquals(MainActivity.class, host.current().getClass());

        host.stack.get(host.stack.size() - 1).recreate();
        host.settle();
        int shown = 0;
        for (Fragment tab : ((MainActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (tab instanceof GameFragment && tab.isVisible()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    /** Logged in elsewhere: the main screen says so and the next login asks for the password again. */
    @Test
    public void kickedOutUserIsSentBackToLogin() throws Exception {
        AppHost.registerUser("13800000004", "dan", "secret4");
        host.launch();
        host.swipe();
        host.swipe();
        host.click("立即体验");
        logIn("13800000004", "secret4");
        assertEquals(MainActivity.class, host.current().getClass());

        ImStandIn.kickOut(AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUid());
        host.settle();
        assertTrue(host.screenText(), host.screenText().contains("你的账号已在其他设备登录，请重新登录"));
        host.click("重新登录");
        assertEquals(LoginActivity.class, host.current().getClass());

        host.finishAll();
        assertEquals(LoginActivity.class, host.launch().getClass());
    }

    /** A wrong password and an unknown phone each show their message and stay on login. */
    @Test
    public void wrongPasswordOrUnknownAccountShowsItsMessage() throws Exception {
        AppHost.registerUser("13800000002", "bob", "secret2");
        host.launch();
        host.swipe();
        host.swipe();
        host.click("立即体验");

        logIn("13800000002", "wrong");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, host.current().getClass());

        logIn("13900000000", "secret2");
        assertEquals("该账号不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, host.current().getClass());
    }

    /** After a login the next start of the program goes to the main screen with no input. */
    @Test
    public void relaunchWithSavedLoginGoesToTheMainScreen() throws Exception {
        AppHost.registerUser("13800000003", "carol", "secret3");
        host.launch();
        host.swipe();
        host.swipe();
        host.click("立即体验");
        logIn("13800000003", "secret3");
        assertEquals(MainActivity.class, host.current().getClass());

        host.finishAll();
        NIMClient.getService(AuthService.class).logout();
        host.launch();
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
    }
}
