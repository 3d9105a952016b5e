/*
 * Logs a newly registered user into MainActivity in setUp, after turning the four sound and notice
 * switches on and having ChessApp rebuild its notification config from them. Tests then drive
 * SettingsActivity, deliver IM text through ImStandIn and read posted notifications through
 * Robolectric's NotificationManager shadow. They check that switches persist in
 * DownloadVersionStore and that a notification depends on the switches, on the chat currently open
 * and on a friend's mute. otherAccount makes a sender known on the IM side, receive delivers its
 * text to the logged-in account, and notifications lists what has been posted. Two more tests
 * check the theme's missing action bar and the Me tab.
 */
package com.jalratra.chesscircle.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jalratra.chesscircle.ChessApp;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.session.SessionHelper;
import com.jalratra.chesscircle.chat.session.activity.P2PMessageActivity;
import com.jalratra.chesscircle.chat.team.activity.ClubListActivity;
import com.jalratra.chesscircle.circle.activity.CircleActivity;
import com.jalratra.chesscircle.start.AppHost;
import com.jalratra.chesscircle.ui.activity.LoginActivity;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.ui.activity.SettingsActivity;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.user.DownloadVersionStore;
import com.jalratra.standin.server.StandInServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.standin.ImStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A logged-in user's settings (switches kept, logout back to login, message notifications), the
 * theme's screens and the Me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * The counter is static, so it keeps counting across the test instances JUnit creates; the
     * first setUp registers "139000000" + 11 = "13900000011", the next "13900000012", so no phone
     * is registered twice.
     */
    static int users = 10;

    AppHost host = new AppHost();
    /**
     * Kept so tests can read the switch values from the store directly.
     */
    DownloadVersionStore store;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        ImStandIn.reset();
        store = DownloadVersionStore.getInstance(RuntimeEnvironment.getApplication());
        store.setGuideShown(true);
        // All four switches go back to on here because tests in this class turn them off.
        store.setGameSoundEnabled(true);
        store.setGameNoticeEnabled(true);
        store.setMessageSoundEnabled(true);
        store.setMessageShakeEnabled(true);
        // The store outlives a test's app, which read it at its start: its notification config is made again.
        ((ChessApp) RuntimeEnvironment.getApplication()).applyNotificationConfig();
        AccountManager accounts = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        // Clearing the saved login makes the launch show the login screen, where the new user logs
        // in.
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

    /**
     * SettingsActivity is started by an intent from whatever activity is current, not through a
     * menu.
     */
    void openSettings() {
        host.current().startActivity(new Intent(host.current(), SettingsActivity.class));
        host.settle();
        assertEquals(SettingsActivity.class, host.current().getClass());
    }

    @Test
    public void switchesAreSavedAndShownAgain() {
        openSettings();
        // Both switches start on because of setUp, so each click turns one off.
        host.click("switch_game_sound");
        host.click("switch_game_notice");
        // Without notices the message sound and vibration rows go away.
        assertEquals(View.GONE, host.current().findViewById(R.id.ll_message_sound).getVisibility());
        assertFalse(store.isGameSoundEnabled());
        assertFalse(store.isGameNoticeEnabled());

        // Finishing and reopening the screen makes it show the switches again from the store.
        host.current().finish();
        host.settle();
        openSettings();
        assertFalse(((android.widget.Checkable) host.current().findViewById(R.id.switch_game_sound)).isChecked());
        // The shake row stays hidden after reopening, because notices are still off.
        assertEquals(View.GONE, host.current().findViewById(R.id.ll_message_shake).getVisibility());
    }

    @Test
    public void logoutReturnsToLogin() {
        openSettings();
        host.click("退出登录");
        assertTrue(host.screenText(), host.screenText().contains("确定退出当前账号？"));
        // The confirmation dialog's OK button is clicked by its id.
        host.click("btn_base_dialog_ok");
        host.settle();

        assertEquals(LoginActivity.class, host.current().getClass());
        // After logout the IM client must no longer be logged in.
        assertTrue(NIMClient.getStatus() != StatusCode.LOGINED);
        // The next start stays on the login screen.
        host.finishAll();
        assertEquals(LoginActivity.class, host.launch().getClass());
    }

    /** An account other than the one logged in, known to the IM side. */
    static String otherAccount(String account, String name) {
        ImStandIn.registerAccount(account, "token", name, null);
        return account;
    }

    /**
     * The text is addressed to the logged-in account as a P2P message; the sender's name in a
     * notification comes from otherAccount's registration.
     */
    static void receive(String from, String text) {
        ImStandIn.receiveText(from, ChatCache.getAccount(), SessionTypeEnum.P2P, text);
    }

    static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The shadow lists what was posted to the manager; cancelAll in a test empties it before the
     * next case.
     */
    static List<Notification> notifications() {
        return shadowOf(manager()).getAllNotifications();
    }

    /** A message arriving while the app is in the background is notified; the tap opens its chat. */
    @Test
    public void backgroundMessageIsNotifiedAndItsTapOpensTheChat() throws Exception {
        String friend = otherAccount("13914000051", "阿强");
        // Sending the app home puts it in the background, where incoming text raises a
        // notification.
        host.home();
        receive(friend, "晚上来打牌吗");
        host.settle();
        assertTrue(host.screenText(), host.screenText().contains("[notification] 阿强: 晚上来打牌吗"));
        // Sound and vibration are read from the notification's channel, since channels carry them
        // on Android versions that have channels.
        NotificationChannel channel = manager().getNotificationChannel(notifications().get(0).getChannelId());
        assertTrue(channel.getSound() != null && channel.shouldVibrate());

        // Tapping the notification must open the sender's P2P chat with the message in it.
        host.tapNotification();
        assertEquals(P2PMessageActivity.class, host.current().getClass());
        assertEquals(friend, ((P2PMessageActivity) host.current()).sessionId);
        assertTrue(host.screenText(), host.screenText().contains("晚上来打牌吗"));
    }

    /**
     * Sound off leaves a silent notification; the open chat's own messages, a muted friend and
     * 新消息通知 off raise none.
     */
    @Test
    public void notificationsFollowTheSwitchesAndTheOpenChat() {
        String friend = otherAccount("13914000052", "阿文");
        openSettings();
        // Message sound is turned off while notices stay on, so the one notification has no sound
        // but still vibrates.
        host.click("switch_message_sound");
        receive(friend, "一");
        host.settle();
        assertEquals(1, notifications().size());
        NotificationChannel channel = manager().getNotificationChannel(notifications().get(0).getChannelId());
        assertTrue(channel.getSound() == null && channel.shouldVibrate());
        // Cancelling everything resets the count, so each later case expects zero on its own.
        manager().cancelAll();

        // While the sender's own chat is open, its message raises no notification.
        SessionHelper.startP2PSession(host.current(), friend, 0);
        host.settle();
        receive(friend, "二");
        host.settle();
        // The chat is closed before the next case, so its zero comes from the mute alone.
        assertEquals(0, notifications().size());

        host.current().finish();
        host.settle();
        // The sender is made a friend, then muted with setMessageNotify false.
        ImStandIn.makeFriends(friend, ChatCache.getAccount());
        NIMClient.getService(FriendService.class).setMessageNotify(friend, false);
        receive(friend, "三");
        host.settle();
        assertEquals(0, notifications().size());

        // The mute is lifted and the notice switch turned off, so only that switch accounts for
        // the final zero.
        NIMClient.getService(FriendService.class).setMessageNotify(friend, true);
        host.click("switch_game_notice");
        receive(friend, "四");
        host.settle();
        assertEquals(0, notifications().size());
    }

    /** The screens under the app's theme draw only their own header, no action bar above it. */
    @Test
    public void screensShowNoActionBarOverTheirHeader() {
        // ClubListActivity is opened as a sample themed screen; it must have no support action
        // bar, and the title text the test names must be absent from the screen.
        host.current().startActivity(new Intent(host.current(), ClubListActivity.class));
        host.settle();
        assertNull(((AppCompatActivity) host.current()).getSupportActionBar());
        assertFalse(host.screenText(), host.screenText().contains("德州俱乐部"));
    }

    /** The Me tab's title has no 返回, and its 我的圈子 row opens the circle. */
    @Test
    public void meTabHasNoBackAndItsCircleRowOpensTheCircle() {
        // The Me tab is opened by its label; its header must lack the back text, and its circle
        // row must open CircleActivity.
        host.click("我");
        assertFalse(host.screenText(), host.screenText().contains("返回"));
        host.click("我的圈子");
        assertEquals(CircleActivity.class, host.current().getClass());
    }
}
