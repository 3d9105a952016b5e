/*
 * Checks profile edits made from the Me tab: each test registers a user directly on the server,
 * logs in through the login screen and opens the editor with openEditFromMeTab. There is no
 * @Before, so that helper also starts StandInServer and resets ImStandIn and must be each test's
 * first call, with its own phone number. Results are checked in three places: the editor's screen
 * text, the server's copy read by serverUser, and the Me tab text returned by meTab. tearDown
 * finishes every activity and clears the saved account, so a later test does not start from this
 * user's login. Native graphics mode lets the avatar test write and read real pixels.
 */
package com.jalratra.chesscircle.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.contact.activity.EditUserInfoActivity;
import com.jalratra.chesscircle.chat.contact.activity.EditUserItemActivity;
import com.jalratra.chesscircle.chat.region.db.RegionDBTools;
import com.jalratra.chesscircle.start.AppHost;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.user.DownloadVersionStore;
import com.jalratra.standin.server.StandInServer;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.standin.ImStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** From the Me tab a user edits their own nickname, avatar and region; the server keeps them and the Me tab shows them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditUserInfoJobsTest {

    /**
     * The host is final and shared by the helpers, so they all act on the activity the last step
     * left current.
     */
    final AppHost host = new AppHost();
    /**
     * Remembered by openEditFromMeTab so serverUser can look up the same user.
     */
    String phone;

    /**
     * The order matters: server and IM state are reset before the user is registered, and the user
     * is registered before the app launches and logs in.
     */
    void openEditFromMeTab(String phone) throws Exception {
        this.phone = phone;
        StandInServer.start();
        ImStandIn.reset();
        DownloadVersionStore.getInstance(RuntimeEnvironment.getApplication()).setGuideShown(true);
        AppHost.registerUser(phone, "erin", "secret");
        host.launch();
        host.type("et_login_phone", phone);
        host.type("et_login_password", "secret");
        host.click("btn_login");
        // Tabs and rows are clicked by their visible labels; the assertion fails early if the
        // editor did not open.
        host.click("我");
        host.click("编辑资料");
        assertEquals(EditUserInfoActivity.class, host.current().getClass());
    }

    @After
    public void tearDown() {
        host.finishAll();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveAccount("");
    }

    /**
     * Reads the user as the server stores it through the lookup endpoint, by phone, independent of
     * any cache in the app.
     */
    JSONObject serverUser() throws Exception {
        return AppHost.post("https://api.example/user/findfriend", "username", phone).getJSONObject("data");
    }

    /**
     * Leaves the editor through its back label; the assertion makes a back press that lands
     * anywhere but MainActivity fail here rather than in the caller.
     */
    String meTab() {
        host.click("返回");
        assertEquals(MainActivity.class, host.current().getClass());
        return host.screenText();
    }

    @Test
    public void nicknameIsChangedTwiceAndEmptyOrRefusedOnesAreNot() throws Exception {
        openEditFromMeTab("13918000011");
        host.click("ll_user_nickname");
        // An empty nickname is refused with a toast, and EditUserItemActivity stays open.
        host.type("edt_group_name", "");
        host.click("btn_finish");
        assertEquals(EditUserItemActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("[toast] 字段不能为空~~"));
        // A nickname containing "#" is refused by the character rule; the server still holds the
        // registered nickname afterwards.
        host.type("edt_group_name", "牌友#1");
        host.click("btn_finish");
        assertEquals(EditUserItemActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("[toast] 昵称只能包含文字、数字和下划线"));
        assertEquals("erin", serverUser().getString("nickname"));

        // A valid nickname closes the item screen and is saved on the server; the trailing newline
        // anchors the screen match at the end of the value.
        host.type("edt_group_name", "牌友甲");
        host.click("btn_finish");
        assertEquals(EditUserInfoActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("牌友甲\n"));
        assertEquals("牌友甲", serverUser().getString("nickname"));
        // A second change checks that edits repeat; the Me tab must then show only the latest
        // name.
        host.click("ll_user_nickname");
        host.type("edt_group_name", "牌友乙");
        host.click("btn_finish");
        assertEquals("牌友乙", serverUser().getString("nickname"));
        String me = meTab();
        assertTrue(me, me.contains("牌友乙\n") && !me.contains("牌友甲"));
    }

    @Test
    public void pickedPictureIsUploadedAndTheMeTabShowsIt() throws Exception {
        openEditFromMeTab("13918000012");
        // A 16×16 all-red PNG is written to the cache directory; PNG is lossless, so the quality
        // argument of 100 has no effect.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Bitmap red = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host.click("ll_user_avatar");
        host.click("从相册选择");
        // pickImage hands the file back as if it had been chosen from the gallery.
        host.pickImage(photo);

        assertEquals(EditUserInfoActivity.class, host.current().getClass());
        // The server's avatar URL must carry the upload prefix, and the IM user cache must hold
        // the same URL.
        String url = serverUser().getString("avatar");
        assertTrue(url, url.startsWith("http://texasclub-hand.oss-cn-hangzhou.aliyuncs.com/avatar/"));
        assertEquals(url, NimUserInfoCache.getInstance().getUserInfo(ChatCache.getAccount()).getAvatar());
        meTab();
        ImageView head = (ImageView) host.current().findViewById(R.id.iv_user_head);
        Bitmap shown = ((BitmapDrawable) head.getDrawable()).getBitmap();
        // Reading the centre pixel checks that the Me tab shows the red upload, even if the image
        // is scaled.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void regionPickedInTwoStepsIsSavedAndShown() throws Exception {
        openEditFromMeTab("13918000013");
        // The region is chosen in two steps, a country first and then a city in it.
        host.click("ll_user_region");
        host.click("中国");
        host.click("北京");

        assertEquals(EditUserInfoActivity.class, host.current().getClass());
        assertTrue(host.screenText(), host.screenText().contains("中国 北京\n"));
        // The server keeps only area_id; RegionDBTools.getFullName joins its names with a space,
        // which must match the text shown.
        assertEquals("中国 北京", RegionDBTools.getFullName(serverUser().getInt("area_id"), " "));
        String me = meTab();
        assertTrue(me, me.contains("中国 北京\n"));
    }

    @Test
    public void signatureTypedOnItsEditScreenIsSaved() throws Exception {
        openEditFromMeTab("13918000014");
        // The signature editor is started directly rather than from a row click, so the test
        // settles before typing into it.
        EditUserItemActivity.start(host.current(), ChatCache.getAccount(), 3, "");
        host.settle();
        host.type("edt_group_name", "周末开局");
        host.click("btn_finish");
        assertEquals(EditUserInfoActivity.class, host.current().getClass());
        // The signature is checked in the IM user cache, not on the server.
        assertEquals("周末开局", NimUserInfoCache.getInstance().getUserInfo(ChatCache.getAccount()).getSignature());
    }
}
