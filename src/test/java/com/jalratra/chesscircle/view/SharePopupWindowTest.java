/*
 * Drives SharePopupWindow through its share buttons in an activity whose package manager decides
 * which platform apps are present. Without the WeChat package, the moments share is refused with a
 * toast and the popup stays open, while Weibo fails through its share callback and closes the
 * popup. With the package installed, the link is sent to it in a text intent started for result,
 * and the answer the host passes to handleActivityResult closes the popup.
 */
package com.jalratra.chesscircle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.jalratra.chesscircle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharePopupWindowTest {

    /**
     * show2 is the display call used here; the helper checks that the popup is open before any
     * button is tapped.
     */
    private SharePopupWindow openPopup(Activity activity) {
        SharePopupWindow popup = new SharePopupWindow(activity);
        popup.show2();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** No WeChat or Weibo app here: WeChat is refused up front, Weibo fails through the share listener. */
    @Test
    public void sharingWithoutThePlatformAppsTellsTheUser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharePopupWindow popup = openPopup(activity);

        // With no WeChat package installed, the moments share is refused with a toast, and the
        // popup stays open.
        popup.getContentView().findViewById(R.id.btn_share_moments).performClick();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());

        // Weibo is tried and fails through the share listener, which toasts the failure and closes
        // the popup; no activity is started for it.
        popup.getContentView().findViewById(R.id.btn_share_sinaweibo).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    /** With WeChat installed the link goes to it, and its answer, forwarded by the host, closes the popup. */
    @Test
    public void wechatShareResultReachesThePopupThroughTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering a package with this name in the shadow package manager is what makes the
        // popup treat WeChat as installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        SharePopupWindow popup = openPopup(activity);

        popup.getContentView().findViewById(R.id.btn_share_wechat).performClick();
        // The share is started for result; the intent targets the WeChat package and carries the
        // share message, a space and the share link as EXTRA_TEXT.
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(activity.getString(R.string.share_message) + " http://share.example/public/qr.html",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        // Still open: the popup closes only once the result comes back.
        assertTrue(popup.isShowing());

        // The host activity forwards its onActivityResult arguments; with RESULT_OK and no data
        // intent the popup toasts success and closes.
        popup.handleActivityResult(10103, Activity.RESULT_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
    }
}
