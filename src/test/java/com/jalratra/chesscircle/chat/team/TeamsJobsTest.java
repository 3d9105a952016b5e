/*
 * Drives club and group features through their Android screens under Robolectric, checking what
 * the screens show and what TeamDataCache holds. Each test starts StandInServer, resets ImStandIn,
 * signs up a fresh user over HTTP and logs in through the login screen, then acts through AppHost
 * by clicking, typing and tapping rows. Server and IM state is seeded directly with post() and
 * ImStandIn calls, and each such change is followed by host.settle() so the open screens catch up
 * before anything is asserted. The helpers open, searchClubs, myClub and openClubChat depend on
 * setUp having run, because they start from host.current() and send the fields me and myToken.
 */
package com.jalratra.chesscircle.chat.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.view.inputmethod.EditorInfo;

import com.jalratra.chesscircle.chat.contact.activity.UserProfileActivity;
import com.jalratra.chesscircle.chat.session.activity.TeamMessageActivity;
import com.jalratra.chesscircle.chat.team.activity.ClubCreateActivity;
import com.jalratra.chesscircle.chat.team.activity.ClubInfoActivity;
import com.jalratra.chesscircle.chat.team.activity.ClubMemberActivity;
import com.jalratra.chesscircle.chat.team.activity.ClubMemberLimitActivity;
import com.jalratra.chesscircle.chat.team.activity.ClubJoinActivity;
import com.jalratra.chesscircle.chat.team.activity.ClubListActivity;
import com.jalratra.chesscircle.chat.team.activity.GroupInfoActivity;
import com.jalratra.chesscircle.chat.team.activity.GroupListActivity;
import com.jalratra.chesscircle.cocos2d.PokerActivity;
import com.jalratra.chesscircle.ui.activity.GameCreateActivity;
import com.jalratra.chesscircle.ui.activity.TeamGameListActivity;
import com.jalratra.chesscircle.start.AppHost;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.user.DownloadVersionStore;
import com.jalratra.chesscircle.util.PasswordEncoder;
import com.jalratra.standin.server.StandInServer;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.chesscircle.ClubConstant;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.standin.ImStandIn;

import org.json.JSONObject;
import org.junit.After;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.Scanner;

/** Clubs and groups through their screens, against the IM stand-in and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TeamsJobsTest {

    /**
     * One AppHost drives every screen of a test; its current() is the screen on top, which each
     * helper starts from.
     */
    final AppHost host = new AppHost();
    /**
     * Filled in setUp from the sign-up answer; myClub and several tests send me and myToken so the
     * new club is owned by the logged-in user.
     */
    String me;
    String myToken;

    /**
     * Sends kv as a form body and parses the whole reply as JSON without checking its code, so a
     * refusal only shows when the caller reads "data"; kv must alternate name and value, and an
     * odd count throws ArrayIndexOutOfBoundsException.
     */
    static JSONObject post(String url, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // Only values are URL-encoded, names go as they are; for example
            // {"os","1","area_id","1"} becomes "os=1&area_id=1", and a Chinese nickname becomes
            // UTF-8 percent escapes.
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter makes next() return the whole stream as one token; an empty
            // reply would throw NoSuchElementException.
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    /** Signs a user up on the stand-in server; answers {uid, token}. */
    static JSONObject signUp(String phone, String nickname) throws Exception {
        String server = "https://api.boardgame.example";
        // The validate call must come first, because it makes the server record a code for this
        // phone, which sentCode(phone) then reads for the sign call.
        post(server + "/user/validate", "os", "1", "phone", phone, "type", "1");
        // The password is "pw" passed through PasswordEncoder, matching the plain "pw" that setUp
        // types into the login screen.
        return post(server + "/user/sign", "os", "1", "username", phone, "password", PasswordEncoder.encode("pw"),
                "area_id", "1", "nickname", nickname, "validatecode", StandInServer.state().sentCode(phone)).getJSONObject("data");
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        ImStandIn.reset();
        // With the guide marked as shown, launch() leads to the login fields that the following
        // lines type into.
        DownloadVersionStore.getInstance(RuntimeEnvironment.getApplication()).setGuideShown(true);
        // The offset lies in 10000000..99999998, so it is always eight digits and the phone
        // eleven; for example 123456789 microseconds gives 123456789 % 89999999 = 33456790, plus
        // 10000000 = 43456790, so "13743456790", and successive setUps get different numbers in
        // practice.
        String phone = "137" + (10000000 + (System.nanoTime() / 1000) % 89999999);
        JSONObject signed = signUp(phone, "牌手");
        me = signed.getString("uid");
        myToken = signed.getString("token");
        // Logs in through the screens rather than the API, and the assertion ensures every test
        // starts on MainActivity.
        host.launch();
        host.type("et_login_phone", phone);
        host.type("et_login_password", "pw");
        host.click("btn_login");
        assertEquals(MainActivity.class, host.current().getClass());
    }

    @After
    public void tearDown() {
        // Closing every screen and storing an empty account means the next test's launch does not
        // start as this user.
        host.finishAll();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveAccount("");
    }

    /** Opens a screen the way the Me tab and the contacts popup do: a plain intent from the current screen. */
    void open(Class<?> screen) {
        // The current screen serves as the intent's context; settle lets the new screen create
        // itself and load its data before callers look at it.
        host.start(new Intent(host.current(), screen));
        host.settle();
    }

    /** Searches clubs by keyword from the join screen; answers what the results show. */
    String searchClubs(String keyword) {
        open(ClubJoinActivity.class);
        // Firing IME_ACTION_SEARCH on the field stands for the keyboard's search key; the whole
        // screen text is returned, so callers match a row with text such as "name\n".
        EditText search = (EditText) host.current().findViewById(R.id.edit_search_club);
        search.setText(keyword);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        return host.screenText();
    }

    /** A club of mine on the stand-in server; answers its id. */
    String myClub(String name) throws Exception {
        // Creates the club on the server with the user's token, then settles so the app has the
        // new team before any screen looks for it.
        String tid = post("https://api.boardgame.example/team", "uid", me, "token", myToken, "tname", name,
                "area_id", "1").getJSONObject("data").getString("tid");
        host.settle();
        return tid;
    }

    /** Opens the club's chat from its row in the club list. */
    void openClubChat(String name) {
        open(ClubListActivity.class);
        // tapRow picks the row by its text; the assertion fails early if the club is not listed or
        // the tap opens something other than the chat.
        host.tapRow(R.id.lv_myclub, name);
        assertEquals(TeamMessageActivity.class, host.current().getClass());
    }

    @Test
    public void createdClubShowsInTheClubList() {
        open(ClubListActivity.class);
        host.click("btn_club_create");
        host.type("edt_club_create_name", "周五德州");
        // Creates the club through its screens; the trailing "\n" in the check matches the name as
        // a whole line, and "共1个俱乐部" is the count line for exactly one club.
        host.click("btn_club_create_submit");
        host.settle();
        assertEquals(ClubListActivity.class, host.current().getClass());
        String screen = host.screenText();
        assertTrue(screen, screen.contains("周五德州\n"));
        assertTrue(screen, screen.contains("共1个俱乐部"));
    }

    @Test
    public void searchedClubIsAppliedToAndTheMemberIsListedOnceTheOwnerPasses() throws Exception {
        // The owner's phone uses the 136 prefix, so it cannot equal the 137 phone that setUp
        // signed up.
        JSONObject owner = signUp("136" + (10000000 + (System.nanoTime() / 1000) % 89999999), "老板");
        String tid = post("https://api.boardgame.example/team", "uid", owner.getString("uid"), "token",
                owner.getString("token"), "tname", "深夜牌局", "area_id", "1").getJSONObject("data").getString("tid");

        assertTrue(searchClubs("深夜").contains("深夜牌局\n"));
        // Tapping the search result opens the club's info, where applying opens a form that
        // btn_send submits.
        host.tapRow(R.id.lv_result, "深夜牌局");
        assertEquals(ClubInfoActivity.class, host.current().getClass());
        host.click("btn_club_info_apply");
        host.click("btn_send");
        host.settle();

        // The owner's approval is done directly in ImStandIn, which answers 0 here; after
        // settling, the info screen still open must list this user and a count of 2 against the
        // default limit.
        assertEquals(0, ImStandIn.passTeamApply(owner.getString("uid"), tid, me));
        host.settle();
        String screen = host.screenText();
        assertTrue(screen, screen.contains("牌手\n"));
        assertTrue(screen, screen.contains("2/" + ClubConstant.CLUB_MEMBER_LIMIT_DEFAULT));
    }

    @Test
    public void groupIsCreatedWithTheSelectedContacts() {
        // Both accounts are registered and made friends with this user so the contact picker lists
        // them.
        ImStandIn.registerAccount("f1", "t", "阿强", null);
        ImStandIn.registerAccount("f2", "t", "阿珍", null);
        ImStandIn.makeFriends(me, "f1");
        ImStandIn.makeFriends(me, "f2");
        host.settle();
        open(GroupListActivity.class);
        host.click("建群");
        host.tapRow(R.id.lv_contact_select, "阿强");
        host.tapRow(R.id.lv_contact_select, "阿珍");
        host.click("btn_contact_select_ok");
        host.settle();
        Team group = null;
        // The loop keeps the last normal team the cache gives; only one group is made here, so
        // that is the new one, and 3 members means this user plus the two picked; with no group,
        // getType() below throws NullPointerException.
        for (Team team : TeamDataCache.getInstance().getAllNormalTeams()) {
            group = team;
        }
        assertEquals(TeamTypeEnum.Normal, group.getType());
        assertEquals(3, group.getMemberCount());
    }

    @Test
    public void clubInfoShowsTheMemberLimitAfterAnUpgradeAndTheMuteSwitch() throws Exception {
        String tid = post("https://api.boardgame.example/team", "uid", me, "token", myToken, "tname", "我的俱乐部",
                "area_id", "1").getJSONObject("data").getString("tid");
        // A top-up order for "2002" is created and marked paid before the info opens, which gives
        // this account the means for the upgrade tested further down.
        StandInServer.state().setPaid(StandInServer.state().createTopupOrder(me, "2002"));
        host.settle();
        ClubInfoActivity.start(host.current(), tid, 1);
        host.settle();
        String screen = host.screenText();
        // A new club starts at 1 member of a 100 limit.
        assertTrue(screen, screen.contains("1/100\n"));
        assertTrue(screen, screen.contains("当前人数上限：100人"));
        CompoundButton notify = (CompoundButton) host.current().findViewById(R.id.sb_club_info_notify);
        // The notify switch starts checked; unchecking it must leave the cached team muted, so the
        // switch shows the opposite of mute().
        assertTrue(notify.isChecked());
        notify.setChecked(false);
        host.settle();
        assertTrue(TeamDataCache.getInstance().getTeamById(tid).mute());

        // Opens the member-limit screen from the info and confirms the upgrade, after which the
        // club's limit must read 200.
        host.click("tv_club_info_member_limit");
        host.click("btn_memberlimit_upgrade");
        host.click("btn_base_dialog_ok");
        host.settle();
        assertEquals(200, ClubConstant.getClubMemberLimit(TeamDataCache.getInstance().getTeamById(tid)));
        // Finishing the limit screen returns to the info, which must show the new limit while the
        // notify switch stays off.
        host.current().finish();
        host.settle();
        screen = host.screenText();
        assertTrue(screen, screen.contains("1/200\n"));
        assertTrue(screen, screen.contains("当前人数上限：200人"));
        assertTrue(!((CompoundButton) host.current().findViewById(R.id.sb_club_info_notify)).isChecked());
    }

    @Test
    public void aSecondClubOverTheOwnLimitIsRefused() {
        open(ClubListActivity.class);
        host.click("btn_club_create");
        host.type("edt_club_create_name", "一号俱乐部");
        host.click("btn_club_create_submit");
        host.settle();
        // The second club is attempted from ClubCreateActivity directly; the refusal keeps that
        // screen open with its message, and the cache still holds a single advanced team.
        open(ClubCreateActivity.class);
        host.type("edt_club_create_name", "二号俱乐部");
        host.click("btn_club_create_submit");
        host.settle();
        String screen = host.screenText();
        assertEquals(ClubCreateActivity.class, host.current().getClass());
        assertTrue(screen, screen.contains("创建俱乐部数量已达上限"));
        assertEquals(1, TeamDataCache.getInstance().getAllAdvancedTeams().size());
    }

    @Test
    public void upgradeWithoutDiamondsOffersTheShopAndKeepsTheLimit() throws Exception {
        String tid = post("https://api.boardgame.example/team", "uid", me, "token", myToken, "tname", "穷俱乐部",
                "area_id", "1").getJSONObject("data").getString("tid");
        host.settle();
        ClubMemberLimitActivity.start(host.current(), tid);
        host.settle();
        host.click("btn_memberlimit_upgrade");
        host.click("btn_base_dialog_ok");
        host.settle();
        assertTrue(host.screenText(), host.screenText().contains("钻石不足，是否去商城购买？"));
        assertEquals(100, ClubConstant.getClubMemberLimit(TeamDataCache.getInstance().getTeamById(tid)));
    }

    @Test
    public void ownerPassesAnApplicationFromTheVerifyMessages() throws Exception {
        String tid = post("https://api.boardgame.example/team", "uid", me, "token", myToken, "tname", "老友俱乐部",
                "area_id", "1").getJSONObject("data").getString("tid");
        // The applicant is registered and applies to the club itself, so the application reaches
        // the owner's verify messages reached from the club list.
        ImStandIn.registerAccount("a7", "t", "小李", null);
        ImStandIn.applyToTeam("a7", tid, "想加入");
        host.settle();
        open(ClubListActivity.class);
        host.click("btn_club_message");
        host.tapRow(R.id.lv_verify_message, "小李");
        // Agreeing from the application brings the team to 2 members, and the reopened info must
        // list the new member by name.
        host.click("btn_club_info_agree");
        host.settle();
        assertTrue(TeamDataCache.getInstance().getTeamById(tid).getMemberCount() == 2);
        ClubInfoActivity.start(host.current(), tid, 1);
        host.settle();
        assertTrue(host.screenText(), host.screenText().contains("小李\n"));
    }

    /** A club chat's info button opens the club's info; a group chat's the group's, where a rename retitles the chat. */
    @Test
    public void teamChatOpensTheClubOrGroupInfo() throws Exception {
        myClub("聊天俱乐部");
        openClubChat("聊天俱乐部");
        // In a club chat the info button opens ClubInfoActivity; the second half repeats this for
        // a group made with one other member.
        host.click("资料");
        assertEquals(ClubInfoActivity.class, host.current().getClass());

        ImStandIn.registerAccount("g1", "t", "阿强", null);
        ImStandIn.createTeam(me, "牌友群", TeamTypeEnum.Normal, Arrays.asList("g1"));
        host.settle();
        open(GroupListActivity.class);
        host.tapRow(R.id.lv_group, "牌友群");
        // The chat is kept so that, after renaming in the group info and finishing it, the test
        // can check that the same chat instance is back on top with the new title.
        TeamMessageActivity chat = (TeamMessageActivity) host.current();
        host.click("资料");
        assertEquals(GroupInfoActivity.class, host.current().getClass());
        host.click("rl_group_info_name");
        host.type("edt_group_name", "周末群");
        host.click("btn_finish");
        host.current().finish();
        host.settle();
        assertEquals(chat, host.current());
        assertEquals("周末群", ((TextView) chat.findViewById(R.id.tv_head_title)).getText().toString());
    }

    /** A group made without a name is titled in its chat by its members' names. */
    @Test
    public void unnamedGroupChatIsTitledByItsMembers() {
        ImStandIn.registerAccount("n1", "t", "阿强", null);
        ImStandIn.registerAccount("n2", "t", "阿珍", null);
        // The group is created by n1 with an empty name; the asserted title expects the creator
        // first, then the listed members in the order given, joined by "、".
        ImStandIn.createTeam("n1", "", TeamTypeEnum.Normal, Arrays.asList(me, "n2"));
        host.settle();
        open(GroupListActivity.class);
        host.tapRow(R.id.lv_group, "");
        String title = ((TextView) host.current().findViewById(R.id.tv_head_title)).getText().toString();
        assertEquals("阿强、牌手、阿珍", title);
    }

    /**
     * The club chat's game button: with no game it opens create for this club; with a running game
     * it shows the count, opens the desks, and a desk enters the game.
     */
    @Test
    public void clubChatGameButtonCreatesOrListsTheRunningGames() throws Exception {
        String tid = myClub("开局俱乐部");
        openClubChat("开局俱乐部");
        // With no game running the button shows no text, and clicking it opens game creation bound
        // to this club's tid.
        TextView button = (TextView) host.current().findViewById(R.id.btn_team_game);
        assertEquals("", button.getText().toString());
        host.click("btn_team_game");
        assertEquals(GameCreateActivity.class, host.current().getClass());
        assertEquals(tid, ((GameCreateActivity) host.current()).teamId);

        // Coins are bought before the game is created through the API for this club; once the
        // create screen is finished the chat's button must show "1".
        AppHost.buyCoins(me);
        String gid = post("https://api.example/game/create", "uid", me, "tid", tid, "name", "开局一桌", "blinds", "1",
                "duration", "1", "type", "0", "tilt_mode", "0", "ante_mode", "0").getJSONObject("data").getString("gid");
        host.current().finish();
        host.settle();
        assertEquals("1", button.getText().toString());
        host.click("btn_team_game");
        assertEquals(TeamGameListActivity.class, host.current().getClass());
        // Tapping the desk in the game list opens PokerActivity, whose intent must carry the
        // created game's gid.
        host.click("开局一桌");
        assertEquals(PokerActivity.class, host.current().getClass());
        assertEquals(gid, host.current().getIntent().getStringExtra("gid"));
    }

    /**
     * The owner removes a member on the members screen (from the club info's members row); the
     * club's count follows the IM team on its info and in the server's search.
     */
    @Test
    public void ownerRemovesAMemberAndTheClubCountsDrop() throws Exception {
        String tid = myClub("除名俱乐部");
        // A second user joins through an application passed by this user as owner, so the server
        // search shows 2 against the limit of 100 before removal.
        String uid = signUp("13916000101", "小张").getString("uid");
        ImStandIn.applyToTeam(uid, tid, "想加入");
        ImStandIn.passTeamApply(me, tid, uid);
        host.settle();
        assertTrue(searchClubs("除名俱乐部").contains("2/100"));

        openClubChat("除名俱乐部");
        host.click("资料");
        host.click("ll_club_info_members");
        assertEquals(ClubMemberActivity.class, host.current().getClass());
        // The owner's menu on the members screen leads to removal: pick the member's row, then
        // confirm; the list must show the removal notice and no longer the name.
        host.click("更多");
        host.click("移除成员");
        host.tapRow(R.id.lv_members, "小张");
        host.click("btn_base_dialog_ok");
        assertTrue(host.screenText(), host.screenText().contains("已移除成员") && !host.screenText().contains("小张"));
        // Going back must return to the club info, where the count and the server search have both
        // dropped to 1.
        host.current().onBackPressed();
        host.settle();
        assertEquals(ClubInfoActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("1/100\n"));
        assertTrue(searchClubs("除名俱乐部").contains("1/100"));
    }

    /** On a member's profile the owner's 移除 asks first: cancel keeps the member, confirm removes them. */
    @Test
    public void ownerRemovesAMemberFromTheirProfileOnlyOnConfirm() throws Exception {
        String tid = myClub("资料除名俱乐部");
        String uid = signUp("13916000105", "小李").getString("uid");
        ImStandIn.applyToTeam(uid, tid, "");
        ImStandIn.passTeamApply(me, tid, uid);
        host.settle();
        openClubChat("资料除名俱乐部");
        host.click("资料");
        host.click("ll_club_info_members");
        host.tapRow(R.id.lv_members, "小李");
        assertEquals(UserProfileActivity.class, host.current().getClass());
        // The first 移除 is cancelled and must leave the profile open; the second is confirmed and
        // must return to the members screen without the member.
        host.click("移除");
        host.click("btn_base_dialog_cancel");
        assertEquals(UserProfileActivity.class, host.current().getClass());
        host.click("移除");
        host.click("btn_base_dialog_ok");
        assertEquals(ClubMemberActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("已移除成员") && !host.screenText().contains("小李"));
    }

    /** A member's members screen lists the club without the owner's menu. */
    @Test
    public void memberSeesTheMembersWithoutRemoval() throws Exception {
        JSONObject owner = signUp("13916000102", "老板");
        String tid = post("https://api.boardgame.example/team", "uid", owner.getString("uid"), "token",
                owner.getString("token"), "tname", "别家俱乐部", "area_id", "1").getJSONObject("data").getString("tid");
        // This user joins another owner's club, so its members screen must list both names but
        // lack the owner's 更多 menu.
        ImStandIn.applyToTeam(me, tid, "");
        ImStandIn.passTeamApply(owner.getString("uid"), tid, me);
        host.settle();
        ClubInfoActivity.start(host.current(), tid, 1);
        host.settle();
        host.click("ll_club_info_members");
        String screen = host.screenText();
        assertEquals(ClubMemberActivity.class, host.current().getClass());
        assertTrue(screen, screen.contains("老板\n") && screen.contains("牌手\n") && !screen.contains("更多"));
    }

    /** Another club of the member's is dismissed while a club's info is open: that info stays open. */
    @Test
    public void clubInfoStaysOpenWhenAnotherClubIsDismissed() throws Exception {
        JSONObject owner = signUp("13916000103", "老板");
        JSONObject other = signUp("13916000104", "散伙人");
        String tid = post("https://api.boardgame.example/team", "uid", owner.getString("uid"), "token",
                owner.getString("token"), "tname", "长久俱乐部", "area_id", "1").getJSONObject("data").getString("tid");
        String gone = post("https://api.boardgame.example/team", "uid", other.getString("uid"), "token",
                other.getString("token"), "tname", "散伙俱乐部", "area_id", "1").getJSONObject("data").getString("tid");
        ImStandIn.applyToTeam(me, tid, "");
        ImStandIn.passTeamApply(owner.getString("uid"), tid, me);
        // This user is a member of both clubs; only the second one is dismissed, and the info
        // opened for the first must remain on top.
        ImStandIn.applyToTeam(me, gone, "");
        ImStandIn.passTeamApply(other.getString("uid"), gone, me);
        host.settle();
        ClubInfoActivity.start(host.current(), tid, 1);
        host.settle();
        ImStandIn.dismissTeam(other.getString("uid"), gone);
        host.settle();
        assertEquals(ClubInfoActivity.class, host.current().getClass());
    }

    /** The owner dismisses the club from its chat's info: back on the main screen, told so, the club's session gone. */
    @Test
    public void dismissedClubLeavesItsChatForTheMainScreen() throws Exception {
        myClub("散伙俱乐部");
        openClubChat("散伙俱乐部");
        // A message is sent first so the club has a session to vanish from the 消息 tab once the
        // club is dismissed.
        host.type("editTextMessage", "最后一局");
        host.click("buttonSendMessage");
        host.click("资料");
        // For the owner the info's quit button dismisses the club after confirmation, returning to
        // MainActivity with the dismissal toast.
        host.click("btn_club_info_quit");
        host.click("btn_base_dialog_ok");
        host.settle();
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals("俱乐部已解散", ShadowToast.getTextOfLatestToast());
        host.click("消息");
        assertTrue(host.screenText(), !host.screenText().contains("散伙俱乐部"));
    }
}
