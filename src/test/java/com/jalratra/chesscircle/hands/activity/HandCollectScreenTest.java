/*
 * Tests the collected-hands screens against the test server. setUp reuses RecordScreensTest's
 * setup, playedHand writes a hand file where the screens read them, and collect pushes one file
 * through HandCollectAction.uploadHand and waits for its callback. The tests collect two hands and
 * uncollect one, checking both the screen's list and the server's history. They also run past the
 * collect limit and expect a failure, and check the layout of a played-hand row.
 */
package com.jalratra.chesscircle.hands.activity;

import static com.jalratra.chesscircle.record.RecordScreensTest.app;
import static com.jalratra.chesscircle.record.RecordScreensTest.login;
import static com.jalratra.chesscircle.record.RecordScreensTest.playGame;
import static com.jalratra.chesscircle.record.RecordScreensTest.recordTab;
import static com.jalratra.chesscircle.record.RecordScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.cache.CollectDao;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.record.RecordScreensTest;
import com.jalratra.chesscircle.ui.action.HandCollectAction;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.util.AudioFileUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Scanner;

/** Collected hands against the stand-in server: listed from /handhistory, one taken out by uncollect. */
@RunWith(RobolectricTestRunner.class)
public class HandCollectScreenTest {

    @Before
    public void setUp() {
        // Runs RecordScreensTest's setup on a throwaway instance; the helpers imported from that
        // class are static, so only the setup's side effects matter here.
        new RecordScreensTest().setUp();
    }

    /** The table writes each played hand as a file in the hands folder. */
    private static File playedHand(JSONObject user, int i) throws Exception {
        // The played-hands screen in the last test lists files from this folder; mkdirs does
        // nothing if the folder is already there.
        File dir = AudioFileUtil.getRecordDir(RuntimeEnvironment.getApplication());
        dir.mkdirs();
        File file = new File(dir, "hand" + i + ".json");
        // win_chips is 40 + i, so hand 0 shows +40 and hand 1 shows +41; hands_cnt is i + 1.
        JSONObject json = new JSONObject().put("gid", "1").put("name", "手牌局").put("uid", user.getString("uid"))
                .put("hands_cnt", i + 1).put("win_chips", 40 + i).put("card_type", 2)
                .put("hand_cards", new JSONArray().put(1).put(5));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(json.toString().getBytes("UTF-8"));
        }
        return file;
    }

    /** Collects a hand file the way the table and the hand list do (OSS upload, then /handhistory/collect). */
    public static void collect(MainActivity host, JSONObject user, int i) throws Exception {
        HandRecord hand = AudioFileUtil.parseHandRecord(playedHand(user, i));
        // -1 means no callback yet, -2 means onFailure was called, and any other value is the code
        // passed to onError; the array lets the anonymous class write it.
        final int[] code = {-1};
        new HandCollectAction(host, null).uploadHand(hand, false, new RequestCallback2() {
            @Override
            public void onFailure() {
                code[0] = -2;
            }

            @Override
            public void onError(int c, String message, Throwable error) {
                code[0] = c;
            }
        });
        // Blocks until either callback fires; the test then takes onError with code 0 as a
        // successful collect.
        waitFor(() -> code[0] != -1);
        assertEquals(0, code[0]);
    }

    @Test
    public void collectedHandsAreListedAndUncollectRemovesOne() throws Exception {
        JSONObject user = playGame("手牌局", 80)[0];
        login(user);
        MainActivity main = recordTab();
        collect(main, user, 0);
        Thread.sleep(1100); // collect times are in seconds; the newer collect is listed first
        collect(main, user, 1);

        final PaipuCollectActivity collects = Robolectric.buildActivity(PaipuCollectActivity.class).setup().get();
        // The list fills asynchronously after setup, so its size is polled rather than read at
        // once.
        waitFor(() -> collects.paipuList.size() == 2);
        ListView rows = (ListView) collects.findViewById(R.id.lv_list);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // Row 0 is the hand collected second (+41), since newer collects are listed first.
        assertEquals("+41", ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.tv_game_earnings)).getText().toString());

        // Uncollects row 0, the +41 hand, so the +40 hand is the one expected to remain.
        collects.itemActionListener.onUncollect(0);
        waitFor(() -> collects.paipuList.size() == 1);
        assertEquals(40, collects.paipuList.get(0).getWinChips());
        // Reads the server's hand history straight from its URL rather than through the app; the
        // \A delimiter makes next() return the whole body.
        JSONObject history = new JSONObject(new Scanner(new URL("https://api.example/handhistory?uid="
                + user.getString("uid") + "&token=" + user.getString("token")).openStream(), "UTF-8")
                .useDelimiter("\\A").next());
        // One entry left shows that the uncollect reached the server and did not only change the
        // local list.
        assertEquals(1, history.getJSONArray("data").length());
    }

    /** Past the server's collect limit (20 hands without VIP) the caller hears of the failure. */
    @Test
    public void collectPastTheServerLimitReportsFailure() throws Exception {
        JSONObject user = RecordScreensTest.register("藏家");
        login(user);
        MainActivity main = recordTab();
        AccountManager.getInstance(app).setCollectCount(0); // no count left from an earlier test
        // Twenty collects reach the limit, and collect's own assertion requires each of them to
        // succeed.
        for (int i = 0; i < 20; i++) {
            collect(main, user, i);
        }
        CollectDao.clearAll(app); // as on a phone that collected none of them
        // The count is reset again so the local count cannot be what stops the 21st upload; only
        // the server's limit is left to refuse it.
        AccountManager.getInstance(app).setCollectCount(0);
        HandRecord hand = AudioFileUtil.parseHandRecord(playedHand(user, 20));
        final boolean[] failed = {false};
        // Only onFailure sets the flag; onError is left empty, so the wait below ends only on the
        // failure path.
        new HandCollectAction(main, null).uploadHand(hand, false, new RequestCallback2() {
            @Override
            public void onFailure() {
                failed[0] = true;
            }

            @Override
            public void onError(int c, String message, Throwable error) {
            }
        });
        waitFor(() -> failed[0]);
    }

    /** A played hand's row shows its two cards at their own size, the hand type and the gain beside them. */
    @Test
    public void handRowShowsTwoCardsTheTypeAndTheGain() throws Exception {
        JSONObject user = RecordScreensTest.register("牌手");
        login(user);
        playedHand(user, 0);
        // visible() attaches the window, so the rows are laid out and have widths to check.
        final PaipuRecordActivity hands = Robolectric.buildActivity(PaipuRecordActivity.class).setup().visible().get();
        final ListView rows = (ListView) hands.findViewById(R.id.lv_list);
        waitFor(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        // Two cards of 40 dp each, in pixels: at density 1.0 one card is 40 px, so the card view
        // must be 80 px wide.
        int card = Math.round(40 * app.getResources().getDisplayMetrics().density);
        assertEquals(2 * card, row.findViewById(R.id.mHandCardView).getWidth());
        TextView type = (TextView) row.findViewById(R.id.tv_handtype);
        TextView gain = (TextView) row.findViewById(R.id.tv_game_earnings);
        assertEquals("一对", type.getText().toString());
        assertEquals("+40", gain.getText().toString());
        // Both text views got room in the layout, and the gain ends inside the row rather than
        // past its edge.
        assertTrue(type.getWidth() > 0 && gain.getWidth() > 0 && gain.getRight() <= row.getWidth());
    }
}
