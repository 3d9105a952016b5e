package com.jalratra.chesscircle.chat.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
        assertEquals(MainActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("好友申请已发送"));
        assertTrue(!NIMClient.getService(FriendService.class).isMyFriend("f9"));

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
        assertTrue(friends, friends.contains("1位好友"));
    }
}
