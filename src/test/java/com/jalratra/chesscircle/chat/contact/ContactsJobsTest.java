/*
 * Exercises adding friends through the app's screens: user search, the phone contacts list and the
 * guide shown after registration. setUp starts StandInServer, clears ImStandIn and the static
 * PhoneBook rows, and registers PhoneBook as the contacts provider. It then registers a
 * clock-derived phone number and logs in through the login screen with AppHost, so each test
 * starts on MainActivity. Tests move between screens with host.click and host.type, wait with
 * host.settle, and check host.current() and host.screenText().
 */
package com.jalratra.chesscircle.chat.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ListView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.contact.activity.AddFriendActivity;
import com.jalratra.chesscircle.chat.contact.activity.PhoneContactActivity;
import com.jalratra.chesscircle.chat.contact.activity.SearchUserActivity;
import com.jalratra.chesscircle.chat.contact.activity.UserProfileActivity;
import com.jalratra.chesscircle.chat.contact.constant.ContactStatus;
import com.jalratra.chesscircle.chat.contact.model.ContactInfo;
import com.jalratra.chesscircle.chat.main.activity.AddVerifyActivity;
import com.jalratra.chesscircle.chat.main.activity.SearchActivity;
import com.jalratra.chesscircle.start.AppHost;
import com.jalratra.chesscircle.ui.activity.FriendGuideActivity;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.user.DownloadVersionStore;
import com.jalratra.standin.server.StandInServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.standin.ImStandIn;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Adding friends: search, phone contacts and the guide after registration, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

    /** The phone's address book, as the contacts provider serves its phone rows. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Each row is {name, number}. The list is static so a test can fill it before the app
         * queries, and setUp clears it so rows do not carry over between tests.
         */
        static final List<String[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and sort order are ignored: every row is returned, with exactly
            // the requested columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // The phone number column gets row[1] and every other requested column gets
                    // row[0], the name. The app therefore reads the name from whichever other
                    // column it asks for.
                    values[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? row[1] : row[0];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    final AppHost host = new AppHost();
    String myPhone;

    static String newPhone() {
        // Builds "137" plus eight digits between 10000000 and 99999998, taken from the clock in
        // microseconds. For example, 123456789 µs gives 123456789 % 89999999 = 33456790, plus
        // 10000000 = 43456790, so the number is "13743456790".
        return "137" + (10000000 + (System.nanoTime() / 1000) % 89999999);
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        ImStandIn.reset();
        PhoneBook.rows.clear();
        // Registered under ContactsContract.AUTHORITY, so the app's queries for the phone's
        // contacts are answered by PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        DownloadVersionStore.getInstance(RuntimeEnvironment.getApplication()).setGuideShown(true);
        myPhone = newPhone();
        AppHost.registerUser(myPhone, "牌手", "pw");
        host.launch();
        host.type("et_login_phone", myPhone);
        host.type("et_login_password", "pw");
        host.click("btn_login");
        // Login must land on MainActivity, since every test starts from there.
        assertEquals(MainActivity.class, host.current().getClass());
    }

    @After
    public void tearDown() {
        host.finishAll();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveAccount("");
    }

    void openSearch() {
        host.click("消息");
        host.click("添加好友");
        assertEquals(AddFriendActivity.class, host.current().getClass());
        // Tapping the search row on the add-friend screen opens the general SearchActivity.
        host.click("rl_search");
        assertEquals(SearchActivity.class, host.current().getClass());
    }

    void search(String keyword) {
        host.type("edit_search", keyword);
        ((EditText) host.current().findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
    }

    /** The contacts tab's "+" menu leads to the add-friend screen too. */
    @Test
    public void contactsMenuOpensAddFriend() {
        host.click("通讯录");
        host.click("tv_contacts_menu");
        // The menu is a PopupWindow, not an activity, so it is found through the application's
        // shadow as the latest popup shown.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.ll_contact_addfriends).performClick();
        host.settle();
        assertEquals(AddFriendActivity.class, host.current().getClass());
    }

    @Test
    public void searchByPhoneFromTheMessagesTabOpensTheProfile() throws Exception {
        String phone = newPhone();
        AppHost.registerUser(phone, "阿明", "pw");
        openSearch();
        search(phone);
        // A phone number matching one user leads straight to that user's profile; the screen text
        // serves as the failure message.
        assertEquals(host.screenText(), UserProfileActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("阿明"));
    }

    @Test
    public void searchByNicknameListsUsersAndMoreShowsThemAll() throws Exception {
        // A clock-based suffix from 0 to 9999 keeps this nickname apart from users registered by
        // earlier tests.
        String name = "飞" + (System.nanoTime() / 1000) % 10000;
        for (int i = 1; i <= 4; i++) {
            AppHost.registerUser(newPhone(), name + "号" + i, "pw");
        }
        openSearch();
        search(name);
        assertEquals(SearchActivity.class, host.current().getClass());
        String screen = host.screenText();
        // With four matches, the search screen shows the first user and a link to see more users.
        assertTrue(screen, screen.contains(name + "号1") && screen.contains("查看更多用户"));
        host.click("tv_user_more");
        assertEquals(SearchUserActivity.class, host.current().getClass());
        screen = host.screenText();
        for (int i = 1; i <= 4; i++) {
            assertTrue(screen, screen.contains(name + "号" + i));
        }
        ListView list = (ListView) host.current().findViewById(R.id.lv_search_user);
        // Clicks the row whose user has suffix 3. The loop does not stop at the match, and if
        // nothing matches nothing is clicked and the profile assertion fails.
        for (int i = 0; i < list.getCount(); i++) {
            if (((NimUserInfo) list.getItemAtPosition(i)).getName().equals(name + "号3")) {
                list.performItemClick(null, i, 0);
            }
        }
        host.settle();
        assertEquals(UserProfileActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains(name + "号3"));
    }

    @Test
    public void searchFindingNobodyOrMyselfSaysSo() {
        openSearch();
        // nanoTime makes a keyword that matches no user.
        search("无此人" + System.nanoTime());
        assertTrue(host.screenText(), host.screenText().contains("没有找到相关结果"));
        // Searching the logged-in user's own number stays on SearchActivity and shows a warning
        // instead of a profile.
        search(myPhone);
        assertEquals(SearchActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("不能添加自己"));
    }

    @Test
    public void phoneContactsShowWhoIsRegisteredAndAddThemAsFriends() throws Exception {
        String friendPhone = newPhone();
        AppHost.registerUser(friendPhone, "阿强", "pw");
        PhoneBook.rows.add(new String[]{"张三", "139 0000 0000"});
        // Stored the way phones often keep them: country code, spaces and dashes.
        PhoneBook.rows.add(new String[]{"强哥", "+86 " + friendPhone.substring(0, 3) + "-" + friendPhone.substring(3)});

        host.click("消息");
        host.click("添加好友");
        host.click("添加手机联系人");
        assertEquals(PhoneContactActivity.class, host.current().getClass());
        String screen = host.screenText();
        // The registered contact comes first, with the app's nickname and an add button.
        assertTrue(screen, screen.indexOf("强哥") >= 0 && screen.indexOf("强哥") < screen.indexOf("张三"));
        assertTrue(screen, screen.contains("昵称：阿强\n添加\n"));
        // The unregistered number is shown with its spaces removed: "139 0000 0000" becomes
        // "13900000000".
        assertTrue(screen, screen.contains("张三\n13900000000\n"));

        // Row 0 is the registered contact, as checked above; its getPhone value is used below as
        // that user's IM account.
        String friendUid = ((ContactInfo) ((ListView) host.current().findViewById(R.id.lv_phone_contact))
                .getItemAtPosition(0)).getPhone();
        host.click("添加");
        assertEquals(AddVerifyActivity.class, host.current().getClass());
        host.click("btn_send");
        assertEquals(PhoneContactActivity.class, host.current().getClass());
        String me = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getUid();
        // The test expects 0 back when the friend agrees, on the IM side, to the request sent from
        // AddVerifyActivity.
        assertEquals(0, ImStandIn.answerFriendRequest(friendUid, me, true));
        host.settle();
        assertTrue(NIMClient.getService(FriendService.class).isMyFriend(friendUid));
        // Once the friend has agreed, the row's button changes from the add label to the added
        // label.
        assertTrue(host.screenText(), host.screenText().contains("昵称：阿强\n已添加\n"));

        // The registrations found are kept: search marks the contact as it is typed.
        host.finishAll();
        // Relaunched without logging in again, so the registrations found above must survive
        // closing every screen.
        host.launch();
        openSearch();
        // Only types, with no search action, and expects the phone contacts list to filter by
        // name.
        host.type("edit_search", "强");
        host.settle();
        assertTrue(host.screenText(), host.screenText().contains("强哥"));
        ContactInfo found = (ContactInfo) ((ListView) host.current().findViewById(R.id.lv_phonecontact)).getItemAtPosition(0);
        assertEquals(ContactStatus.REGISTERED, found.getType());
        assertEquals(friendUid, found.getPhone());
    }

    @Test
    public void phoneContactsAreListedWhenNoneIsRegistered() {
        PhoneBook.rows.add(new String[]{"张三", "139 0000 0000"});

        host.click("消息");
        host.click("添加好友");
        host.click("添加手机联系人");
        assertEquals(PhoneContactActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("张三\n13900000000\n"));
    }

    @Test
    public void phoneContactsStopLoadingWhenTheServerIsUnreachable() {
        PhoneBook.rows.add(new String[]{"张三", "139 0000 0000"});
        host.click("消息");
        host.click("添加好友");
        // Takes the HttpServer array out of the "standin.server.running" system property and stops
        // each server, so the phone contacts request cannot reach one. This relies on the property
        // holding such an array at this point; otherwise the cast or the loop fails.
        for (HttpServer server : (HttpServer[]) System.getProperties().remove("standin.server.running")) {
            server.stop(0);
        }
        try {
            host.click("添加手机联系人");
            // With the request failing, the screen's loading view must end up GONE instead of
            // staying shown.
            assertEquals(View.GONE, host.current().findViewById(R.id.rdv_phone_contact).getVisibility());
        } finally {
            // Restarted in finally, so the server runs again even when the assertion fails.
            StandInServer.start();
        }
    }

    @Test
    public void guideLeadsToPhoneContactsAndBackToTheMainScreen() {
        // As registration's login ends, on a phone with an empty address book.
        host.start(new Intent(host.current(), FriendGuideActivity.class));
        // setUp cleared PhoneBook, so the guide meets an empty address book.
        host.settle();
        host.click("btn_friend_add");
        assertEquals(PhoneContactActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("通讯录里还没有联系人"));
        // Going back from the phone contacts opened by the guide returns to MainActivity, not to
        // the guide.
        host.current().onBackPressed();
        host.settle();
        assertEquals(MainActivity.class, host.current().getClass());
    }
}
