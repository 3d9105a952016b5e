/*
 * Checks how CircleJsonParser turns server replies into app models: game lists, record statistics,
 * account lists, circle posts and club search results. Each test builds a reply inline, parses it
 * and reads the fields back. It then feeds empty, wrongly shaped or non-JSON input to fix what
 * each parser returns instead of data, and that differs by parser: an empty list, null, or a
 * thrown JSONException.
 */
package com.jalratra.chesscircle.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalratra.chesscircle.circle.model.CirclePost;
import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.model.PlayerStats;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleJsonParserTest {

    @Test
    public void gameListsReadOwnersAsUsersOrUidsAndKeepTheClub() throws Exception {
        // The second game has no tid and gives its owner as a bare string instead of an object, so
        // it exercises the fallbacks in parseTeamGames.
        JSONObject reply = new JSONObject("{\"code\":0,\"data\":["
                + "{\"tid\":\"t1\",\"gid\":\"g1\",\"code\":\"305128\",\"name\":\"周末局\",\"status\":1,\"sblinds\":5,"
                + "\"durations\":5400,\"ante_mode\":2,\"tilt_mode\":1,\"create_time\":1000,\"current_time\":1600,"
                + "\"member_count\":6,\"server\":\"10.0.0.1:9000\",\"owner\":{\"uid\":\"u1\",\"account\":\"a1\",\"nickname\":\"东家\"}},"
                + "{\"gid\":\"g2\",\"owner\":\"u2\"}]}");

        // "t9" is the club id passed in; the assertions below show it is used only when an entry
        // carries no tid of its own.
        ArrayList<GameInfo> games = CircleJsonParser.parseTeamGames("t9", reply);

        GameInfo first = games.get(0);
        assertEquals("t1", first.getTid());
        assertEquals("305128", first.getCode());
        assertEquals(5, first.getSblinds());
        assertEquals(5400, first.getDurations());
        // Both times are kept as read, so their difference is 1600 - 1000 = 600.
        assertEquals(600, first.getCurrentTime() - first.getCreateTime());
        assertEquals("10.0.0.1:9000", first.getServer());
        assertEquals("a1", first.getOwner().getAccount());
        assertEquals("东家", first.getOwner().getNickname());
        assertEquals(GameInfo.DeskType.NORMAL, first.getDeskType());
        // The second entry has no tid, so it takes the "t9" passed to parseTeamGames, while the
        // first keeps its own "t1".
        assertEquals("t9", games.get(1).getTid());
        // A string owner is read as the owner's account, so "u2" comes back from getAccount.
        assertEquals("u2", games.get(1).getOwner().getAccount());
        // Here data is an object instead of an array, and parseGames answers with an empty list
        // rather than throwing.
        assertTrue(CircleJsonParser.parseGames(new JSONObject("{\"code\":0,\"data\":{}}")).isEmpty());
        try {
            // Unlike the list parsers, TeamUtils.parseGame lets a JSONException reach its caller;
            // fail is reached only if none is thrown.
            TeamUtils.parseGame("not json");
            fail("a reply that is not JSON is reported to the caller");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void statisticsCarryTheDailyGains() {
        // The two daily entries are read back by index below, so the parser must keep the reply's
        // order.
        PlayerStats stats = CircleJsonParser.parseRecordStats("{\"code\":0,\"data\":{\"game_count\":12,\"hand_count\":480,"
                + "\"winrate_showdown\":30,\"winrate_lookcard\":45,\"gain_hundred_hand_bb\":-7,"
                + "\"daily\":[{\"day_time\":1462636800,\"win_chip\":-150},{\"day_time\":1462723200,\"win_chip\":90}]}}");

        assertEquals(12, stats.getGameCount());
        assertEquals(480, stats.getHandCount());
        assertEquals(45, stats.getWinrateLookCard());
        assertEquals(-7, stats.getGainHundredHandBigBlind());
        assertEquals(2, stats.getDailyRecords().size());
        assertEquals(1462723200L, stats.getDailyRecords().get(1).getDayTime());
        // Negative daily gains are kept as they are: index 0 is the first entry, with win_chip
        // -150.
        assertEquals(-150, stats.getDailyRecords().get(0).getWinChip());
        // With no data object, or with a reply that is not JSON at all, parseRecordStats returns
        // null rather than an empty PlayerStats, so callers must check for null.
        assertNull(CircleJsonParser.parseRecordStats("{\"code\":0}"));
        assertNull(CircleJsonParser.parseRecordStats("<html>"));
    }

    @Test
    public void accountListsReadTheirPairs() {
        // parseGamingAccounts reads each data entry's account and code, parsePhoneUidList each
        // phone and uid, and parseAccounts the plain strings under data.users.
        assertEquals("a3", CircleJsonParser.parseGamingAccounts(
                "{\"code\":0,\"data\":[{\"account\":\"a3\",\"code\":\"111111\"}]}").get(0).getAccount());
        assertEquals("u5", CircleJsonParser.parsePhoneUidList(
                "{\"code\":0,\"data\":[{\"phone\":\"13800000000\",\"uid\":\"u5\"}]}").get(0).getUid());
        // get(1) is the second string in data.users, so the list order follows the reply.
        assertEquals("u7", CircleJsonParser.parseAccounts(
                "{\"code\":0,\"data\":{\"users\":[\"u6\",\"u7\"],\"teams\":[]}}").get(1));
        // A reply without data, or one that is not JSON, gives an empty list here, not null and
        // not an exception.
        assertTrue(CircleJsonParser.parseGamingAccounts("{\"code\":0}").isEmpty());
        assertTrue(CircleJsonParser.parsePhoneUidList("oops").isEmpty());
    }

    @Test
    public void circlePostsCarryLikesRepliesAndTheSharedRecord() throws Exception {
        // The first post carries every part a post can have; the second, p2, has only an id and
        // type 0, to check the defaults.
        List<CirclePost> posts = CircleJsonParser.parsePosts(new JSONObject("{\"code\":0,\"data\":[{\"id\":\"p1\","
                + "\"user\":{\"account\":\"a1\",\"nickname\":\"甲\"},\"time\":99,\"type\":1,\"content\":\"好局\","
                + "\"liked\":1,\"like_count\":2,\"likes\":[{\"user\":{\"nickname\":\"乙\"}},{\"user\":{\"nickname\":\"丙\"}}],"
                + "\"comments\":[{\"id\":\"c1\",\"from\":{\"account\":\"a2\"},\"to\":{\"nickname\":\"甲\"},\"content\":\"厉害\"}],"
                + "\"record\":{\"gid\":\"g1\",\"members\":[{\"user\":{\"uid\":\"u1\"},\"win_chips\":30}]}},"
                + "{\"id\":\"p2\",\"type\":0}]}"));

        CirclePost post = posts.get(0);
        assertEquals("p1", post.getId());
        assertEquals("a1", post.getAuthor().getAccount());
        // liked is given as 1, which is read as true.
        assertTrue(post.isLiked());
        // As asserted, the likes array is read into getComments and the comments array into
        // getReplies, each reply with its from and to users; likes and like_count both give 2
        // here.
        assertEquals(2, post.getCommentCount());
        assertEquals("丙", post.getComments().get(1).getUser().getNickname());
        assertEquals("a2", post.getReplies().get(0).getFrom().getAccount());
        assertEquals("甲", post.getReplies().get(0).getTo().getNickname());
        // The record object becomes the post's extra as a ChessRecord, and each member becomes a
        // bill item carrying its win_chips.
        assertEquals(30, ((ChessRecord) post.getExtra()).getBillItems().get(0).getWinChips());
        // Without a record the extra stays null, and without comments the replies list is empty
        // rather than null.
        assertNull(posts.get(1).getExtra());
        assertTrue(posts.get(1).getReplies().isEmpty());

        // parse(reply, extra) attaches the given extra to the post; this reply has no record, so
        // the returned extra must equal the one passed in.
        ChessRecord shared = new ChessRecord();
        assertEquals(shared, CircleJsonParser.parse(new JSONObject("{\"code\":0,\"data\":{\"id\":\"p3\"}}"), shared).getExtra());
    }

    /** Search replies hold the clubs under data.teams; the club object is the entity's extension. */
    @Test
    public void searchRepliesGiveTheirClubsWithTheClubAsExtension() throws Exception {
        // Search replies hold the clubs under data.teams beside data.users; the users list is
        // empty here.
        List<com.netease.nim.uikit.chesscircle.entity.TeamEntity> teams = CircleJsonParser.parseTeams(
                "{\"code\":0,\"data\":{\"users\":[],\"teams\":[{\"tid\":\"10001\",\"tname\":\"德州俱乐部\",\"area_id\":86}]}}");

        assertEquals(1, teams.size());
        assertEquals("德州俱乐部", teams.get(0).getName());
        // The extension holds the club's JSON as a string, so area_id, 86, can be read back from
        // it.
        assertEquals(86, new JSONObject(teams.get(0).getExtension()).getInt("area_id"));
        // Input that is not JSON gives an empty list.
        assertTrue(CircleJsonParser.parseTeams("not json").isEmpty());
    }
}
