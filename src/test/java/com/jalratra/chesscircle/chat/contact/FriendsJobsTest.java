/*
 * Exercises friend handling through the app's screens: sending a verify request, listing friends,
 * a profile that fails to load, removing a friend, and agreeing to friend and club requests. setUp
 * starts StandInServer, resets ImStandIn, registers a clock-derived "135" number and logs in
 * through AppHost, so each test starts on MainActivity. Tests then act on the IM side with
 * ImStandIn, settle the host, and read the screens and FriendService state.
 */
package com.jalratra.chesscircle.chat.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.contact.activity.UserProfileActivity;
import com.jalratra.chesscircle.chat.msg.activity.MessageVerifyActivity;
import com.jalratra.chesscircle.record.RecordScreensTest;
import com.netease.nim.uikit.cache.TeamDataCache;

import com.jalratra.chesscircle.chat.contact.activity.FriendsListActivity;
import com.jalratra.chesscircle.chat.main.activity.AddVerifyActivity;
import com.jalratra.chesscircle.start.AppHost;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.user.DownloadVersionStore;
import com.jalratra.standin.server.StandInServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.standin.ImStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Friends through their screens, against the IM stand-in and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {

    final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        ImStandIn.reset();
        DownloadVersionStore.getInstance(RuntimeEnvironment.getApplication()).setGuideShown(true);
        // "135" plus eight digits from 10000000 to 99999998, taken from the clock in microseconds,
        // giving an 11-digit number that varies between runs.
        String phone = "135" + (10000000 + (System.nanoTime() / 1000) % 89999999);
        AppHost.registerUser(phone, "牌手", "pw");
        host.launch();
        host.type("et_login_phone", phone);
        host.type("et_login_password", "pw");
        host.click("btn_login");
        assertEquals(MainActivity.class, host.current().getClass());
    }

    @After
    public void tearDown() {
        host.finishAll();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveAccount("");
    }

    @Test
    public void verifyRequestAcceptedByTheOtherSideListsTheFriendInContacts() {
        ImStandIn.registerAccount("f9", "t", "阿豪", null);
        String me = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUid();
        // As the user profile's add button starts it.
        AddVerifyActivity.start(host.current(), "f9", AddVerifyActivity.VERIFY_TYPE_FRIEND);
        host.settle();
        host.click("btn_send");
        host.settle();
        // Sending returns to MainActivity; "f9" is not a friend until it answers.
        assertEquals(MainActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("好友申请已发送"));
        assertTrue(!NIMClient.getService(FriendService.class).isMyFriend("f9"));

        // "f9" agrees on the IM side and the test expects a result of 0; settle lets the contacts
        // list take in the new friend.
        assertEquals(0, ImStandIn.answerFriendRequest("f9", me, true));
        host.settle();
        host.click("通讯录");
        assertTrue(host.screenText(), host.screenText().contains("阿豪\n"));
        assertTrue(NIMClient.getService(FriendService.class).isMyFriend("f9"));
        // The Me tab's friends entry.
        host.start(new Intent(host.current(), FriendsListActivity.class));
        host.settle();
        String friends = host.screenText();
        assertTrue(friends, friends.contains("阿豪\n"));
        // The friends list shows a total of one friend.
        assertTrue(friends, friends.contains("1位好友"));
    }

    /** A profile that can't be loaded: 重试 loads it once the network is back, 取消 closes it. */
    @Test
    public void profileLoadFailureRetriesOnRetryAndClosesOnCancel() {
        ImStandIn.registerAccount("f8", "t", "阿杰", null);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline steps.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the profile load below fails.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        UserProfileActivity.start(host.current(), "f8");
        host.settle();
        assertTrue(host.screenText(), host.screenText().contains("获取用户资料失败"));
        // The network is restored before tapping retry, so the second load succeeds.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        host.click("重试");
        assertTrue(host.screenText(), host.screenText().contains("阿杰"));

        host.current().finish();
        host.settle();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // "f7" is never registered. While offline, the cancel button on the failure prompt closes
        // the profile and returns to MainActivity.
        UserProfileActivity.start(host.current(), "f7");
        host.settle();
        host.click("取消");
        assertEquals(MainActivity.class, host.current().getClass());
        shadowOf(connectivity).setActiveNetworkInfo(online);
    }

    @Test
    public void contactRowOpensTheProfileWhereOnlyConfirmRemovesTheFriend() {
        ImStandIn.registerAccount("f9", "t", "阿豪", null);
        String me = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUid();
        // A friendship made on the IM side: the request agreed there.
        ImStandIn.requestFriend(me, "f9", "");
        ImStandIn.answerFriendRequest("f9", me, true);
        host.settle();
        host.click("通讯录");
        host.tapRow(R.id.lv_contacts, "阿豪\n");
        assertEquals(UserProfileActivity.class, host.current().getClass());
        host.click("删除");
        // Cancel on the delete prompt must leave the friendship in place; only confirm removes it
        // and closes the profile.
        host.click("取消");
        assertTrue(NIMClient.getService(FriendService.class).isMyFriend("f9"));
        host.click("删除");
        host.click("确定");
        assertTrue(!NIMClient.getService(FriendService.class).isMyFriend("f9"));
        assertEquals(MainActivity.class, host.current().getClass());
    }

    @Test
    public void friendRequestAndClubApplicationAreListedUnderTheirRowsAndAgreed() throws Exception {
        AccountManager accounts = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        String me = accounts.getUid();
        // Creates a club through the server's team endpoint with the user's uid and token, and
        // reads its team id from data.tid.
        String tid = RecordScreensTest.post("https://api.boardgame.example/team", "uid", me, "token", accounts.getToken(),
                "tname", "老友俱乐部", "area_id", "1").getJSONObject("data").getString("tid");
        // "1391500" plus four digits from 1000 to 9999: a remainder of 2345 gives 3345, so the
        // number is "13915003345". registerUser's reply carries the new uid.
        String friend = AppHost.registerUser("1391500" + (1000 + (System.nanoTime() / 1000) % 9000), "阿豪", "pw")
                .getString("uid");
        ImStandIn.requestFriend(friend, me, "我是阿豪");
        ImStandIn.registerAccount("a7", "t", "小李", null);
        ImStandIn.applyToTeam("a7", tid, "想加入");
        host.settle();
        TextView badge = (TextView) host.current().findViewById(R.id.tv_badge_contacts);
        // Two pending items: the friend request and the club application.
        assertEquals("2", badge.getText().toString());
        host.click("通讯录");
        host.click("新的朋友");
        assertEquals(MessageVerifyActivity.class, host.current().getClass());
        host.tapRow(R.id.lv_verify_message, "阿豪");
        host.click("同意添加");
        assertTrue(host.screenText(), host.screenText().contains("已同意"));
        host.click("btn_head_back");
        assertTrue(host.screenText(), host.screenText().contains("阿豪\n"));
        // One item is left after the friend request is agreed, and the new-friends dot is hidden.
        assertEquals("1", badge.getText().toString());
        assertEquals(View.GONE, host.current().findViewById(R.id.iv_contacts_verify_point).getVisibility());

        host.click("俱乐部申请");
        host.tapRow(R.id.lv_verify_message, "小李");
        host.click("同意入会");
        // Two members: the club's creator and the applicant who was just agreed.
        assertEquals(2, TeamDataCache.getInstance().getTeamById(tid).getMemberCount());
        host.click("btn_head_back");
        // With both items handled, the badge and the application dot are hidden.
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.GONE, host.current().findViewById(R.id.iv_contacts_apply_point).getVisibility());
    }
}
