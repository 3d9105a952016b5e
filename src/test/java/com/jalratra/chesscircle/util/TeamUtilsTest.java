/*
 * Checks which IM teams TeamUtils keeps out of view. The cases show that a team whose server
 * extension holds a non-empty gid is both hidden and ignored. A club extension, an empty gid, a
 * malformed extension, no extension and an unknown id are each checked to stay visible. A second
 * test applies shouldHideClub to clubs parsed from a /team/friend reply.
 */
package com.jalratra.chesscircle.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.chesscircle.entity.TeamEntity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.standin.ImStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeamUtilsTest {

    /**
     * Creates a team owned by "100" with no other members and, when extServer is given, writes it
     * as the team's server extension; returns the new team id.
     */
    private static String team(String name, String extServer) {
        String tid = ImStandIn.createTeam("100", name, TeamTypeEnum.Normal, new ArrayList<String>());
        if (extServer != null) {
            ImStandIn.updateTeam(tid, TeamFieldEnum.ExtServer, extServer);
        }
        return tid;
    }

    /** A game room (its server extension holds the game's gid) is hidden; clubs and unknown teams are not. */
    @Test
    public void gameRoomsAreHiddenAndIgnoredClubsAreNot() {
        // Accounts and teams are set up before login so that buildDataCache loads them into
        // TeamDataCache; idling the main looper then runs the callbacks posted by the login and
        // the cache build.
        ImStandIn.reset();
        NimUIKit.init(RuntimeEnvironment.getApplication());
        ImStandIn.registerAccount("100", "t100", "玩家100", null);
        String room = team("周末局", "{\"gid\":\"100123\",\"code\":\"305128\",\"type\":1,\"status\":0}");
        String club = team("德州俱乐部", "{\"member_limit\":100,\"area_id\":86}");
        String emptyGid = team("空局", "{\"gid\":\"\"}");
        String broken = team("坏扩展", "{gid");
        String plain = team("群组", null);
        NIMClient.getService(AuthService.class).login(new LoginInfo("100", "t100"));
        NimUIKit.setAccount("100");
        DataCacheManager.buildDataCache();
        shadowOf(Looper.getMainLooper()).idle();

        // isHiddenTeam takes the cached Team object, while isIgnoredTeam takes the team's id.
        assertTrue(TeamUtils.isHiddenTeam(TeamDataCache.getInstance().getTeamById(room)));
        assertTrue(TeamUtils.isIgnoredTeam(room));
        // Each of these must stay visible: a club extension without gid, an empty gid, an
        // extension that is not valid JSON, no extension, and an id with no team behind it.
        for (String tid : new String[]{club, emptyGid, broken, plain, "no-such-team"}) {
            assertFalse(tid, TeamUtils.isIgnoredTeam(tid));
        }
        // A null team is not hidden.
        assertFalse(TeamUtils.isHiddenTeam(null));
    }

    /** A user's clubs as /team/friend lists them: game rooms among them are not shown. */
    @Test
    public void listedClubsAreParsedAndGameRoomsAmongThemHidden() {
        // Here data is an array of clubs, unlike the search reply, where clubs sit under
        // data.teams; parseTeams reads both shapes.
        List<TeamEntity> clubs = CircleJsonParser.parseTeams("{\"code\":0,\"data\":["
                + "{\"tid\":\"10001\",\"tname\":\"德州俱乐部\",\"avatar\":\"http://oss.example/a.png\",\"member_limit\":300},"
                + "{\"tid\":\"10002\",\"tname\":\"周末局\",\"gid\":\"100123\"}]}");

        assertEquals(2, clubs.size());
        assertEquals("10001", clubs.get(0).getId());
        assertEquals("德州俱乐部", clubs.get(0).getName());
        assertFalse(TeamUtils.shouldHideClub(clubs.get(0)));
        // The second entry carries a gid, which marks it as a game room to hide.
        assertTrue(TeamUtils.shouldHideClub(clubs.get(1)));
    }
}
