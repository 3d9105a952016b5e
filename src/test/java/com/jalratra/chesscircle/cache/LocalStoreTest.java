/*
 * Parses JSON reply strings with the app's own parsers, CircleJsonParser and HandHistoryParser,
 * then stores the results through RecordDao and CollectDao and reads them back to check what
 * survives the database round trip. No server or UI is involved. Records are keyed by gid; a saved
 * hand is found by its gid plus hands_cnt, deleted by hid, and listed by file name in loadIdMap.
 * closeDatabase closes every database after each test.
 */
package com.jalratra.chesscircle.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalratra.chesscircle.db.DatabaseManager;
import com.jalratra.chesscircle.hands.history.HandHistoryParser;
import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.util.CircleJsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The database as RecordDao and CollectDao use it, fed from replies as the app parses them. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    /**
     * The Robolectric application serves as the context for every DAO call.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        DatabaseManager.closeAll();
    }

    /**
     * Builds one record-list entry for a game with one owner and two members whose win_chips
     * mirror each other; record("g1", 100, 50) gives u1 50 and u2 -50, and the game itself 50.
     */
    private static String record(String gid, long time, int winChips) {
        return "{\"gid\":\"" + gid + "\",\"name\":\"局" + gid + "\",\"type\":1,\"durations\":3600,\"create_time\":" + time
                + ",\"owner\":{\"uid\":\"u9\",\"nickname\":\"庄\"},\"hands\":40,\"win_chips\":" + winChips
                + ",\"members\":[{\"user\":{\"uid\":\"u1\"},\"buys\":400,\"win_chips\":" + winChips + ",\"position\":1},"
                + "{\"user\":{\"uid\":\"u2\"},\"buys\":200,\"win_chips\":" + (-winChips) + ",\"position\":2}]}";
    }

    @Test
    public void recordsFromTheRecordListAreCachedByGameAndRebuilt() throws Exception {
        // A single page holds two games: g1 created at 100 and g2 at 200.
        String reply = "{\"code\":0,\"data\":{\"page_total\":1,\"list\":[" + record("g1", 100, 50) + "," + record("g2", 200, -30) + "]}}";
        ArrayList<ChessRecord> records = CircleJsonParser.parseRecords(new JSONObject(reply));
        RecordDao.saveRecords(context, records);
        // the same game again is updated in place
        RecordDao.saveRecords(context, CircleJsonParser.parseRecords(new JSONObject(
                "{\"code\":0,\"data\":{\"list\":[" + record("g1", 100, 80) + "]}}")));

        ArrayList<ChessRecord> all = RecordDao.loadAll(context);
        // g2 comes first in loadAll, the game with the later create_time of 200 against 100.
        assertEquals(2, all.size());
        assertEquals("g2", all.get(0).getGameInfo().getGid());
        ChessRecord g1 = RecordDao.findRecord(context, "g1");
        assertEquals("局g1", g1.getGameInfo().getName());
        assertEquals("u9", g1.getGameInfo().getOwner().getUid());
        assertEquals(3600, g1.getGameInfo().getDurations());
        // Bill items come back in member order, u1 first and u2 second, with g1's updated 80 on
        // u1.
        assertEquals(2, g1.getBillItems().size());
        assertEquals("u2", g1.getBillItems().get(1).getUserInfo().getUid());
        assertEquals(80, g1.getBillItems().get(0).getWinChips());
        // An unknown gid yields null rather than an exception.
        assertNull(RecordDao.findRecord(context, "g3"));
    }

    @Test
    public void handsFromTheHistoryAreCollectedByGameAndHandNumber() {
        // The second hand has no uid, win_chips, cards or create_time, so saving has to accept
        // missing fields.
        String reply = "{\"code\":0,\"data\":[{\"gid\":\"g7\",\"hands_cnt\":12,\"uid\":\"u1\",\"win_chips\":-20,"
                + "\"hand_cards\":[1,52],\"pool_cards\":[5,9,13],\"create_time\":50,\"hid\":\"h1\","
                + "\"file_name\":\"f1\",\"file_path\":\"u1/f1\"},"
                + "{\"gid\":\"g8\",\"hands_cnt\":3,\"hid\":\"h2\",\"file_name\":\"f2\",\"file_path\":\"u1/f2\"}]}";
        ArrayList<HandRecord> hands = HandHistoryParser.parseHandList(reply);
        // Collect times are set by hand: h1 gets 10 and h2 gets 20; loadAll then lists h2 first.
        hands.get(0).setCollectTime(10);
        hands.get(1).setCollectTime(20);
        CollectDao.saveCollects(context, hands, true);

        // exists matches on both the gid and hands_cnt; 3 belongs to g8, so it is false for g7.
        assertTrue(CollectDao.exists(context, "g7", 12));
        assertFalse(CollectDao.exists(context, "g7", 3));
        // findCollect takes the hand number as a string, where exists takes an int.
        HandRecord hand = CollectDao.findCollect(context, "g7", "12");
        assertEquals("h1", hand.getHid());
        assertEquals(Arrays.asList(1, 52), hand.getHandCards());
        assertEquals(-20, hand.getWinChips());
        assertEquals("h2", CollectDao.loadAll(context).get(0).getHid());
        // loadIdMap maps file_name to hid, here "f1" to "h1".
        assertEquals("h1", CollectDao.loadIdMap(context).get("f1"));

        // After the delete by hid, the (g7, 12) lookup fails and only h2 is left.
        CollectDao.deleteCollect(context, "h1");
        assertFalse(CollectDao.exists(context, "g7", 12));
        assertEquals(1, CollectDao.loadAll(context).size());
    }
}
