/*
 * Follows the logged-in user's IM profile into CollectLimitProvider and the Me card. The VIP
 * level, and with it the collect limit, is read from the profile's extension. Before login, and
 * with no extension, it is NONE with a limit of 20; once the extension sets vip to 1 it is WHITE
 * with a limit of 200. UserInfoView shows the cached user, picks up the new name and the level's
 * name on refresh, and reports taps on its edit and VIP entries.
 */
package com.jalratra.chesscircle.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.view.UserInfoView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.standin.ImStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CollectLimitProviderTest {

    /**
     * Writes one profile field for the logged-in user, then idles the main looper so the update
     * and its notifications are applied before the caller checks anything.
     */
    private static void updateMe(UserInfoFieldEnum field, String value) {
        Map<UserInfoFieldEnum, Object> fields = new EnumMap<>(UserInfoFieldEnum.class);
        fields.put(field, value);
        NIMClient.getService(UserService.class).updateUserInfo(fields);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The logged-in user's level and collect limit follow the IM extension the server writes; the
     * Me card shows the user and, refreshed, the new name and level; its edit and VIP entries call back.
     */
    @Test
    public void levelFollowsTheLoggedInUsersExtensionAndTheMeCardShowsIt() {
        ImStandIn.reset();
        NimUIKit.init(RuntimeEnvironment.getApplication());
        ImStandIn.registerAccount("100", "t100", "玩家100", null);
        // The account is set for ChatCache before any login, so the level is asked for a user
        // whose profile is not cached yet; it comes back as NONE.
        ChatCache.setAccount("100");
        assertEquals(VipLevel.NONE, CollectLimitProvider.getVipLevel());

        // After login and a cache build the profile is cached but has no extension yet, so the
        // level stays NONE and the limit is 20.
        NIMClient.getService(AuthService.class).login(new LoginInfo("100", "t100"));
        DataCacheManager.buildDataCache();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VipLevel.NONE, CollectLimitProvider.getVipLevel());
        assertEquals(20, CollectLimitProvider.getCollectLimit());

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserInfoView card = new UserInfoView(activity);
        activity.setContentView(card);
        // The card is given the cached profile, so it shows the registered nickname.
        card.setUserInfo(NimUserInfoCache.getInstance().getUserInfo("100"));
        assertEquals("玩家100", text(card, R.id.tv_user_nickname));
        // The edit entry is gone in this state; its tap is still checked below, because
        // performClick calls the listener regardless of visibility.
        assertEquals(View.GONE, card.findViewById(R.id.tv_user_edit).getVisibility());

        // The extension is JSON the server writes; vip 1 maps to WHITE, which raises the collect
        // limit from 20 to 200.
        updateMe(UserInfoFieldEnum.EXTEND, "{\"vip\":1,\"vip_expire\":1900000000}");
        updateMe(UserInfoFieldEnum.Name, "东家");
        assertEquals(VipLevel.WHITE, CollectLimitProvider.getVipLevel());
        assertEquals(200, CollectLimitProvider.getCollectLimit());
        // refresh rereads the user, so the new name and the WHITE level name appear.
        card.refresh();
        assertEquals("东家", text(card, R.id.tv_user_nickname));
        assertEquals(CollectLimitProvider.getVipLevelName(VipLevel.WHITE), text(card, R.id.tv_user_vip));

        final List<String> clicks = new ArrayList<>();
        card.setOnUserFuntionClick(new UserInfoView.OnUserFunctionClickListener() {
            @Override
            public void onEditUserInfo() {
                clicks.add("edit");
            }

            @Override
            public void onShopClick() {
                clicks.add("shop");
            }
        });
        card.findViewById(R.id.tv_user_edit).performClick();
        // The VIP entry reports its tap through onShopClick.
        card.findViewById(R.id.tv_user_vip).performClick();
        assertEquals("[edit, shop]", clicks.toString());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
