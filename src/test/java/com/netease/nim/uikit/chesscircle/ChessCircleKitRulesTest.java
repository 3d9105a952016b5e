/*
 * Checks the chess-circle rules built on the IM SDK. These cover club limits, area and avatar read
 * from a team's server extension, when a club is full, which account is the dealer, and when a
 * chat counts as muted. They also cover which message configs leave the unread count alone,
 * deleting recent contacts with or without history, and how a game voice message is recognised.
 * Each test starts from three registered accounts, with 100 and 200 as friends, and logs in
 * through a helper that rebuilds the UI kit's caches, so a test can switch accounts partway
 * through.
 */
package com.netease.nim.uikit.chesscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.chesscircle.helper.MessageConfigHelper;
import com.netease.nim.uikit.chesscircle.helper.RecentContactHelp;
import com.netease.nim.uikit.chesscircle.view.AudioConstant;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.standin.ImStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChessCircleKitRulesTest {

    /**
     * Runs everything queued on the main looper, where the SDK callbacks in these tests arrive.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in and idles, then points the UI kit at the account and clears and rebuilds its caches;
     * clearing first matters when a test logs in as a second account, as the unread-count test
     * does.
     */
    private static void login(String account) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, "t" + account));
        idle();
        NimUIKit.setAccount(account);
        NimUIKit.clearCache();
        DataCacheManager.buildDataCache();
        idle();
    }

    /**
     * Collects the recent contacts through the async query and idles so the callback has run
     * before returning; a failure leaves the list empty.
     */
    private static List<RecentContact> recents() {
        final List<RecentContact> list = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> param) {
                list.addAll(param);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        idle();
        return list;
    }

    /**
     * Every test starts from a reset with accounts 100, 200 and 300, each with the password "t"
     * plus its account; only 100 and 200 are friends.
     */
    @Before
    public void setUp() {
        ImStandIn.reset();
        NimUIKit.init(RuntimeEnvironment.getApplication());
        for (String account : new String[]{"100", "200", "300"}) {
            ImStandIn.registerAccount(account, "t" + account, "玩家" + account, null);
        }
        ImStandIn.makeFriends("100", "200");
    }

    /**
     * Creates a club owned by 100 with the given members and, when extServer is given, stores it
     * as the team's server extension; callers create clubs before login so the cache build picks
     * them up.
     */
    private String club(String extServer, String... members) {
        String tid = ImStandIn.createTeam("100", "德州俱乐部", TeamTypeEnum.Normal, Arrays.asList(members));
        if (extServer != null) {
            ImStandIn.updateTeam(tid, TeamFieldEnum.ExtServer, extServer);
        }
        return tid;
    }

    @Test
    public void clubLimitAreaAndAvatarComeFromTheTeamsServerExtension() {
        String upgraded = club("{\"member_limit\":300,\"area_id\":86,\"avatar\":\"http://oss.example/a.png\"}", "200");
        String plain = club(null, "200");
        String broken = club("{member_limit", "200");
        login("100");
        TeamDataCache cache = TeamDataCache.getInstance();

        // A member_limit of 300 replaces the default once it is present in the extension.
        assertEquals(300, ClubConstant.getClubMemberLimit(cache.getTeamById(upgraded)));
        assertEquals(86, ClubConstant.getClubExtAreaId(cache.getTeamById(upgraded).getExtServer()));
        assertEquals("http://oss.example/a.png", ClubConstant.getClubExtAvatar(cache.getTeamById(upgraded).getExtServer()));
        // A club with no extension and one whose extension is not valid JSON both fall back to
        // CLUB_MEMBER_LIMIT_DEFAULT.
        assertEquals(ClubConstant.CLUB_MEMBER_LIMIT_DEFAULT, ClubConstant.getClubMemberLimit(cache.getTeamById(plain)));
        assertEquals(ClubConstant.CLUB_MEMBER_LIMIT_DEFAULT, ClubConstant.getClubMemberLimit(cache.getTeamById(broken)));
        // A malformed extension gives an area id of 0, and an empty avatar string gives null
        // rather than "".
        assertEquals(0, ClubConstant.getClubExtAreaId("{member_limit"));
        assertNull(ClubConstant.getClubExtAvatar("{\"avatar\":\"\"}"));
    }

    @Test
    public void clubIsFullOnceItsMembersReachTheLimit() {
        // The owner 100 plus members 200 and 300 make 3: equal to a limit of 3, so full, and under
        // a limit of 4, so not full.
        String full = club("{\"member_limit\":3}", "200", "300");
        String room = club("{\"member_limit\":4}", "200", "300");
        login("100");

        assertTrue(ClubConstant.isClubMemberIsFull(full));
        assertFalse(ClubConstant.isClubMemberIsFull(room));
        // An id with no team behind it is not full.
        assertFalse(ClubConstant.isClubMemberIsFull("no-such-club"));
    }

    @Test
    public void onlyTheDealerAccountIsADealer() {
        // Only the exact account "8" is the dealer; "88" is not, and null is treated as not a
        // dealer.
        assertTrue(DealerConstant.isDealer("8"));
        assertFalse(DealerConstant.isDealer("88"));
        assertFalse(DealerConstant.isDealer(null));
    }

    @Test
    public void muteFollowsFriendNotifySwitchAndTeamMute() {
        String tid = club(null, "200");
        login("100");
        IMMessage p2p = MessageBuilder.createTextMessage("200", SessionTypeEnum.P2P, "hi");
        IMMessage team = MessageBuilder.createTextMessage(tid, SessionTypeEnum.Team, "hi");
        // Nothing is muted until the friend's notify switch and the team mute are changed.
        assertFalse(RecentContactHelp.isIMMessageMute(p2p));
        assertFalse(RecentContactHelp.isIMMessageMute(team));

        // Turning off message notify for friend 200 mutes P2P messages from 200; muteTeam mutes
        // the club's team messages.
        NIMClient.getService(FriendService.class).setMessageNotify("200", false);
        NIMClient.getService(TeamService.class).muteTeam(tid, true);
        idle();

        assertTrue(RecentContactHelp.isIMMessageMute(p2p));
        assertTrue(RecentContactHelp.isIMMessageMute(team));
        // A team message from 200 creates a recent contact for the club, and that contact is
        // reported as muted too.
        ImStandIn.receiveText("200", tid, SessionTypeEnum.Team, "开局了");
        idle();
        assertTrue(RecentContactHelp.isRecentMute(recents().get(0)));
    }

    @Test
    public void tipsAndGameVoiceDoNotRaiseTheReceiversUnreadCount() {
        login("100");
        // The tip and the game voice get their configs from MessageConfigHelper; the plain text
        // keeps the default config.
        IMMessage tip = MessageBuilder.createTipMessage("200", SessionTypeEnum.P2P);
        tip.setContent("牌局已创建");
        tip.setConfig(MessageConfigHelper.getTipMessageConfig(tip.getConfig()));
        IMMessage voice = MessageBuilder.createAudioMessage("200", SessionTypeEnum.P2P, new File("v.aac"), 1000);
        voice.setConfig(MessageConfigHelper.getGameAudioMessageConfig(voice.getConfig()));
        MsgService service = NIMClient.getService(MsgService.class);
        // All three messages are sent as 100 to 200.
        service.sendMessage(tip, false);
        service.sendMessage(voice, false);
        service.sendMessage(MessageBuilder.createTextMessage("200", SessionTypeEnum.P2P, "在吗"), false);
        idle();

        // After switching to 200, its recent contact shows an unread count of 1: only the plain
        // text was counted.
        login("200");
        assertEquals(1, recents().get(0).getUnreadCount());
    }

    @Test
    public void deletingARecentContactCanTakeItsHistoryAlong() {
        login("100");
        // Two incoming messages give two recent contacts, one from 200 and one from 300.
        ImStandIn.receiveText("200", "100", SessionTypeEnum.P2P, "加个好友");
        ImStandIn.receiveText("300", "100", SessionTypeEnum.P2P, "约吗");
        idle();

        // true also deletes the stored history with 200; false removes only the recent contact for
        // 300.
        RecentContactHelp.deleteRecentContact("200", SessionTypeEnum.P2P, true);
        RecentContactHelp.deleteRecentContact("300", SessionTypeEnum.P2P, false);
        idle();

        // Both recent contacts are gone either way.
        assertTrue(recents().isEmpty());
        MsgService service = NIMClient.getService(MsgService.class);
        final Map<String, Integer> counts = new HashMap<>();
        for (final String account : new String[]{"200", "300"}) {
            service.querySessionMessages(account, SessionTypeEnum.P2P).setCallback(new RequestCallback<List<IMMessage>>() {
                @Override
                public void onSuccess(List<IMMessage> param) {
                    counts.put(account, param.size());
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        }
        idle();
        // The history with 200 is empty, while 300 keeps its one message.
        assertEquals(Integer.valueOf(0), counts.get("200"));
        assertEquals(Integer.valueOf(1), counts.get("300"));
    }

    @Test
    public void gameVoiceIsAnAudioMessageCarryingItsGameCode() {
        login("100");
        IMMessage voice = MessageBuilder.createAudioMessage("t1", SessionTypeEnum.Team, new File("v.aac"), 1000);
        Map<String, Object> extension = new HashMap<>();
        // A game voice carries the game code and the sender's uid in its remote extension.
        extension.put(AudioConstant.EXT_GAME_CODE, "123456");
        extension.put(AudioConstant.EXT_UID, "100");
        voice.setRemoteExtension(extension);
        IMMessage text = MessageBuilder.createTextMessage("t1", SessionTypeEnum.Team, "hi");
        text.setRemoteExtension(extension);
        IMMessage plainVoice = MessageBuilder.createAudioMessage("t1", SessionTypeEnum.Team, new File("v.aac"), 1000);
        plainVoice.setRemoteExtension(Collections.<String, Object>singletonMap("uid", "100"));

        assertTrue(AudioConstant.isGameAudioMessage(voice));
        // When a code is given it must match the one in the extension: 123456 matches, 654321 does
        // not.
        assertTrue(AudioConstant.isGameAudioMessage(voice, "123456"));
        assertFalse(AudioConstant.isGameAudioMessage(voice, "654321"));
        // The same extension on a text message does not make a game voice, and neither does an
        // audio message without a game code.
        assertFalse(AudioConstant.isGameAudioMessage(text));
        assertFalse(AudioConstant.isGameAudioMessage(plainVoice));
    }
}
