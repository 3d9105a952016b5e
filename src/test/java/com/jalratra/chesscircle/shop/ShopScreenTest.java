/*
 * Checks the shop screen end to end against StandInServer: setUp registers a fresh user, logs in
 * to IM and stores the uid, token and a zero diamond balance locally. open starts ShopActivity
 * through ShopActivity.start from a host activity, as the app does, and keeps its controller so
 * tearDown can destroy it. Server-backed results such as goods lists, balances, toasts and VIP
 * level are awaited through waitFor before they are checked, and one test pays a top-up order on
 * the server mid-test to show that a purchase succeeds only after payment.
 */
package com.jalratra.chesscircle.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.shop.activity.ShopActivity;
import com.jalratra.chesscircle.shop.model.DiamondGoods;
import com.jalratra.chesscircle.shop.model.GoodsInfo;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.vip.CollectLimitProvider;
import com.jalratra.chesscircle.vip.VipLevel;
import com.jalratra.standin.server.StandInServer;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.standin.ImStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** The shop against the stand-in server: goods and VIP listed, diamonds checked before a purchase. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreenTest {

    /**
     * The Application, set again in setUp for every test.
     */
    private Application app;
    private String uid;
    /**
     * Null until open is called; tearDown checks it so tests that never open the shop skip the
     * teardown.
     */
    private ActivityController<ShopActivity> shop;

    /**
     * Posts kv as an url-encoded form and parses the whole reply as JSON; kv holds name, value
     * pairs, so its length must be even.
     */
    private static JSONObject post(String url, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.next());
        }
    }

    /** Lets the shop's requests to the stand-in server come back and be delivered. */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Checks done after each idle of the main looper for up to 15 seconds, sleeping 10 ms
        // between tries, then fails with AssertionError.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no reply from the stand-in server");
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // (nanoTime / 1000) % 89999999 lies in 0..89999998, so adding 10000000 always gives eight
        // digits after "139".
        String phone = "139" + (10000000 + (System.nanoTime() / 1000) % 89999999);
        // The validate request makes the server record a code for the phone, which sentCode then
        // supplies to the sign-up.
        post("http://api.example/user/validate", "phone", phone, "type", "1");
        JSONObject signed = post("https://api.boardgame.example/user/sign", "os", "1", "username", phone,
                "password", "pw1", "area_id", "86", "nickname", "牌手",
                "validatecode", StandInServer.state().sentCode(phone));
        uid = signed.getJSONObject("data").getString("uid");
        String token = signed.getJSONObject("data").getString("token");
        // The IM login result is delivered by the looper idle before the UI kit and caches are set
        // up for this uid.
        NIMClient.getService(AuthService.class).login(new LoginInfo(uid, token));
        shadowOf(Looper.getMainLooper()).idle();
        NimUIKit.init(app);
        ChatCache.setContext(app);
        ChatCache.setAccount(uid);
        AccountManager.getInstance(app).setUid(uid);
        AccountManager.getInstance(app).setToken(token);
        // Starting at zero locally makes the balance shown on opening come only from the server's
        // answer.
        AccountManager.getInstance(app).setDiamond(0);
    }

    @After
    public void tearDown() {
        if (shop != null) {
            // Runs the remaining lifecycle steps so each test's shop is destroyed before the next
            // test starts.
            shop.pause().stop().destroy();
        }
    }

    /** Opens the shop as the app does (ShopActivity.start from the screen the user is on). */
    private ShopActivity open(int type) {
        // A plain host activity lets ShopActivity.start record its intent, so the shop is built
        // with the same extras the app would pass.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShopActivity.start(host, type);
        Intent started = shadowOf(host).getNextStartedActivity();
        shop = Robolectric.buildActivity(ShopActivity.class, started).setup();
        return shop.get();
    }

    @Test
    public void shopListsCoinGoodsAndVipPricesFromTheServer() throws Exception {
        final ShopActivity activity = open(ShopActivity.TAB_COIN);
        final GridView grid = (GridView) activity.findViewById(R.id.gv_goods);
        // The grid gets its adapter only once the goods reply arrives.
        waitFor(() -> grid.getAdapter() != null);

        assertEquals(3, grid.getAdapter().getCount());
        GoodsInfo first = (GoodsInfo) grid.getAdapter().getItem(0);
        assertEquals(1001, first.getId());
        assertEquals(1000, first.getCount());
        assertEquals(10, first.getPrice());
        // The VIP prices are filled from the same server data as the goods.
        assertEquals("300", ((TextView) activity.findViewById(R.id.tv_shop_vip_white_price)).getText().toString());
        assertEquals("1000", ((TextView) activity.findViewById(R.id.tv_shop_vip_black_price)).getText().toString());

        activity.findViewById(R.id.rb_tab_vip).performClick();
        // The VIP tab swaps the goods grid for the VIP layout, and a user without VIP sees the
        // not-VIP hint.
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_vip).getVisibility());
        assertEquals(app.getString(R.string.shop_vip_not_hint),
                ((TextView) activity.findViewById(R.id.tv_shop_vip_status)).getText().toString());
    }

    /** The shop asks the server for the balance on opening: a top-up paid since the login shows. */
    @Test
    public void shopShowsTheServersDiamondBalanceOnOpening() throws Exception {
        // The order is paid before the shop opens, so the expected 300 diamonds can only come from
        // the shop's balance request on opening.
        StandInServer.state().setPaid(StandInServer.state().createTopupOrder(uid, "2002"));
        final TextView balance = (TextView) open(ShopActivity.TAB_COIN).findViewById(R.id.tv_diamond);
        waitFor(() -> "300".equals(balance.getText().toString()));
        // The balance read on opening is also written back to AccountManager.
        assertEquals(300, AccountManager.getInstance(app).getDiamond());
    }

    @Test
    public void tooFewDiamondsBuyNothingAndTopUpStaysUnpaidUntilPaid() throws Exception {
        final ShopActivity activity = open(ShopActivity.TAB_COIN);
        final TextView whitePrice = (TextView) activity.findViewById(R.id.tv_shop_vip_white_price);
        // The white price appears only after the server reply, so the VIP tab is opened only once
        // the shop has loaded.
        waitFor(() -> whitePrice.getText().length() > 0);
        activity.findViewById(R.id.rb_tab_vip).performClick();

        // No diamonds: the server refuses (3001) and the shop says to top up.
        activity.findViewById(R.id.ll_shop_vip_white).performClick();
        // Buying goes through a confirmation dialog; the purchase request is sent only on its OK
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_base_dialog_ok).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.shop_buy_failure_balance_insufficient), ShadowToast.getTextOfLatestToast());
        assertEquals(VipLevel.NONE, CollectLimitProvider.getVipLevel());

        // Tapping the balance opens the top-up with the server's diamond packs; a pack buys nothing.
        activity.findViewById(R.id.rl_shop_diamond).performClick();
        Dialog topup = ShadowDialog.getLatestDialog();
        ListView packs = (ListView) topup.findViewById(R.id.lv_list);
        assertEquals(3, packs.getAdapter().getCount());
        DiamondGoods pack = (DiamondGoods) packs.getAdapter().getItem(1);
        assertEquals(300, pack.getAmount());
        // Tapping a pack only shows the not-opened toast; no order is created or paid by the app.
        packs.performItemClick(packs, 1, 1);
        assertEquals(app.getString(R.string.topup_function_not_opened), ShadowToast.getTextOfLatestToast());
        // The order is created but left unpaid, so the next purchase must still be refused.
        String order = StandInServer.state().createTopupOrder(uid, String.valueOf(pack.getId()));
        activity.findViewById(R.id.ll_shop_vip_white).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_base_dialog_ok).performClick();
        // Three toasts by now: the first refusal, the not-opened notice and this second refusal.
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(app.getString(R.string.shop_buy_failure_balance_insufficient), ShadowToast.getTextOfLatestToast());

        // Only once the order is paid (the test's own call) does the purchase go through.
        StandInServer.state().setPaid(order);
        activity.findViewById(R.id.ll_shop_vip_white).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_base_dialog_ok).performClick();
        waitFor(() -> CollectLimitProvider.getVipLevel() == VipLevel.WHITE);
        // The 300 diamonds are spent on white VIP, leaving 0 stored locally.
        assertEquals(0, AccountManager.getInstance(app).getDiamond());
        TextView status = (TextView) activity.findViewById(R.id.tv_shop_vip_status);
        assertTrue(status.getText().toString().startsWith("白金会员"));
    }
}
