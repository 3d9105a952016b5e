/*
 * Tests editing a club's name, introduction, area and avatar from its info screen, all through the
 * app's screens. Each test signs up a fresh user who creates a club through the server API and
 * logs in. The test then opens the club info and moves on to the edit screen, which only the
 * creator can reach. Saved values are checked in two places: the team's server extension, read
 * from TeamDataCache, and the text of the edit and info screens after returning.
 */
package com.jalratra.chesscircle.chat.team;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.region.Region;
import com.jalratra.chesscircle.chat.team.activity.ClubEditActivity;
import com.jalratra.chesscircle.chat.team.activity.ClubInfoActivity;
import com.jalratra.chesscircle.chat.team.activity.EditClubItemActivity;
import com.jalratra.chesscircle.start.AppHost;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.user.DownloadVersionStore;
import com.jalratra.standin.server.StandInServer;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nimlib.standin.ImStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The club's creator edits its name, introduction, area and avatar from the club info screen. */
@RunWith(RobolectricTestRunner.class)
public class ClubEditJobsTest {

    /**
     * Drives the screens by view id or visible text; host.current() is the activity in front.
     */
    final AppHost host = new AppHost();
    String me;
    String tid;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        ImStandIn.reset();
        DownloadVersionStore.getInstance(RuntimeEnvironment.getApplication()).setGuideShown(true);
        // The eight-digit suffix is 10000000 + (microseconds % 89999999), from 10000000 to
        // 99999998, giving an 11-digit number unique per run; for example, 123456789 gives
        // 33456790 + 10000000 = 43456790 and "13543456790".
        String phone = "135" + (10000000 + (System.nanoTime() / 1000) % 89999999);
        JSONObject signed = TeamsJobsTest.signUp(phone, "会长");
        me = signed.getString("uid");
        // The club is created through the server with the new user's uid and token before login,
        // so it exists when the app starts; tid names it for every test.
        tid = TeamsJobsTest.post("https://api.boardgame.example/team", "uid", me, "token", signed.getString("token"),
                "tname", "周末牌局", "area_id", "2").getJSONObject("data").getString("tid");
        host.launch();
        host.type("et_login_phone", phone);
        host.type("et_login_password", "pw");
        host.click("btn_login");
        assertEquals(MainActivity.class, host.current().getClass());
    }

    @After
    public void tearDown() {
        // Every activity is closed and the saved account emptied, so the next test starts at the
        // login again.
        host.finishAll();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveAccount("");
    }

    /** The club as the server wrote it to the IM team's server extension. */
    JSONObject serverClub() throws Exception {
        // Reads the team from the client's cache, so it shows the server's values only once they
        // have reached the client.
        return new JSONObject(TeamDataCache.getInstance().getTeamById(tid).getExtServer());
    }

    void openClubEdit() {
        // The edit screen only opens from the info header when the logged-in user created the
        // club; the last test checks that another user's club stays on the info screen.
        ClubInfoActivity.start(host.current(), tid, 1);
        host.settle();
        host.click("ll_club_info_head");
        assertEquals(ClubEditActivity.class, host.current().getClass());
    }

    void tapRow(String text) {
        AbsListView list = (AbsListView) host.current().findViewById(R.id.lv_region);
        // The list is laid out so its rows exist. The row is then found by comparing each adapter
        // item's Region name with the text, and a miss fails with the current screen text.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Region) list.getAdapter().getItem(i)).getName().equals(text)) {
                list.performItemClick(list.getChildAt(i), i, 0);
                host.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + host.screenText());
    }

    @Test
    public void creatorRenamesTheClubAndTheClubInfoShowsIt() throws Exception {
        openClubEdit();
        host.click("ll_club_edit_name");
        assertEquals(EditClubItemActivity.class, host.current().getClass());
        host.type("edt_group_name", "周五德州");
        // A name the server accepts returns to the edit screen and updates both the cached server
        // value and the screens.
        host.click("btn_finish");
        assertEquals(ClubEditActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("周五德州\n"));
        assertEquals("周五德州", serverClub().getString("tname"));
        host.current().finish();
        host.settle();
        assertEquals(ClubInfoActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("周五德州\n"));
    }

    @Test
    public void clearedIntroductionIsSentAsASpaceAndShowsEmpty() throws Exception {
        openClubEdit();
        host.click("ll_club_edit_introduce");
        host.type("edt_group_name", "每周五晚八点");
        host.click("btn_finish");
        assertEquals("每周五晚八点", serverClub().getString("slogan"));
        host.current().finish();
        host.settle();
        assertTrue(host.screenText(), host.screenText().contains("每周五晚八点\n"));

        host.click("ll_club_info_head");
        host.click("ll_club_edit_introduce");
        // Saving an empty introduction sends a single space to the server, and the old text no
        // longer shows.
        host.type("edt_group_name", "");
        host.click("btn_finish");
        assertEquals(ClubEditActivity.class, host.current().getClass());
        assertEquals(" ", serverClub().getString("slogan"));
        assertTrue(host.screenText(), !host.screenText().contains("每周五晚八点"));
    }

    @Test
    public void pickedAreaIsSavedAndShownOnTheEditAndInfoScreens() throws Exception {
        openClubEdit();
        host.click("ll_club_edit_area");
        // Each tap goes one level deeper, country, then province, then city, and the last tap
        // closes the picker. The server is expected to store area id "55", and the screens join
        // the three names with spaces.
        tapRow("中国");
        tapRow("广东");
        tapRow("深圳");
        assertEquals(ClubEditActivity.class, host.current().getClass());
        assertEquals("55", serverClub().getString("area_id"));
        assertTrue(host.screenText(), host.screenText().contains("中国 广东 深圳\n"));
        host.current().finish();
        host.settle();
        assertEquals(ClubInfoActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("中国 广东 深圳\n"));
    }

    @Test
    public void pickedAvatarIsUploadedAndBecomesTheClubAvatar() throws Exception {
        openClubEdit();
        host.click("ll_club_edit_avatar");
        host.click("从相册选择");
        Activity picker = host.current();
        assertEquals(PickImageActivity.class, picker.getClass());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "club.png");
        // A real PNG from the app's resources is copied into the cache, so the upload and the
        // later decode have valid image data.
        byte[] picture = Files.readAllBytes(Paths.get("src/main/res/mipmap/poker_bg.png"));
        Files.write(photo.toPath(), picture);
        // The gallery intent the picker started is answered with RESULT_OK and the file's Uri, as
        // if that photo were picked.
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        host.settle();

        assertEquals(ClubEditActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("俱乐部头像上传成功"));
        String url = serverClub().getString("avatar");
        // The stored avatar URL must sit under the club's tid, and downloading it must give back
        // the exact bytes written.
        assertTrue(url, url.startsWith("http://texasclub-hand.oss-cn-hangzhou.aliyuncs.com/club/" + tid));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
        // The club's info shows the picture (Universal Image Loader) in place of the default one.
        host.current().finish();
        host.settle();
        Bitmap shown = ((BitmapDrawable) ((ImageView) host.current().findViewById(R.id.iv_club_head)).getDrawable()).getBitmap();
        // The info screen's image must be the decoded upload, at 40 by 56, and not the default
        // picture.
        assertEquals(40, shown.getWidth());
        assertEquals(56, shown.getHeight());
    }

    @Test
    public void refusedNameShowsTheServersReasonAndKeepsTheName() throws Exception {
        openClubEdit();
        host.click("ll_club_edit_name");
        host.type("edt_group_name", "周五#德州");
        // The server refuses this name. The edit-item screen stays open with the server's reason,
        // and the stored name keeps the value the club was created with.
        host.click("btn_finish");
        assertEquals(EditClubItemActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("俱乐部名称格式不正确"));
        assertEquals("周末牌局", serverClub().getString("tname"));
    }

    @Test
    public void onlyTheCreatorOpensTheClubEdit() throws Exception {
        // A second user creates a club of their own, so the logged-in user sees it but did not
        // create it.
        JSONObject owner = TeamsJobsTest.signUp("134" + (10000000 + (System.nanoTime() / 1000) % 89999999), "别人");
        String other = TeamsJobsTest.post("https://api.boardgame.example/team", "uid", owner.getString("uid"), "token",
                owner.getString("token"), "tname", "别人的俱乐部", "area_id", "2").getJSONObject("data").getString("tid");
        ClubInfoActivity.start(host.current(), other, 1);
        host.settle();
        assertTrue(host.screenText(), host.screenText().contains("别人的俱乐部\n"));
        host.click("ll_club_info_head");
        assertEquals(ClubInfoActivity.class, host.current().getClass());
    }
}
