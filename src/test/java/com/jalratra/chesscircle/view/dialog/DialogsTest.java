/*
 * Checks the app's dialogs as their callers build them. DialogFactory's confirm and tip dialogs
 * show the texts they are given, call back on a button tap and dismiss themselves. ActionDialog
 * lists actions in the order they are added and runs only the tapped one. LoadingDialog keeps a
 * single current dialog behind its static show, isShowing and dismiss.
 */
package com.jalratra.chesscircle.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    AppCompatActivity activity;
    /**
     * Collects callbacks across one test, so later assertions see earlier entries as well.
     */
    final List<String> calls = new ArrayList<>();

    /**
     * One listener is shared by both confirm dialogs in the first test; it only records which
     * button was chosen.
     */
    final DialogFactory.ConfirmDialogListener listener = new DialogFactory.ConfirmDialogListener() {
        @Override
        public void onConfirm() {
            calls.add("confirm");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }
    };

    @Before
    public void setUp() {
        // setup runs the activity through its lifecycle so the dialogs have a window to attach to.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static String text(ConfirmDialog dialog, int id) {
        // Looks up a text view inside the dialog's own content by id.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** As GameCreateActivity asks to retry: title, message, its own button names. */
    @Test
    public void confirmDialogShowsItsTextsAndCallsBackTheChosenButton() {
        // The full overload takes a title, a message, confirm and cancel labels, a boolean and the
        // listener; only the texts and the listener are checked here.
        ConfirmDialog dialog = DialogFactory.createConfirmDialog(activity, "提示", "创建失败", "重试", "取消", false, listener);
        dialog.show();

        assertTrue(dialog.isShowing());
        assertEquals("提示", text(dialog, R.id.tv_base_dialog_title));
        assertEquals("创建失败", text(dialog, R.id.tv_base_dialog_message));
        assertEquals("重试", text(dialog, R.id.btn_base_dialog_ok));
        assertEquals("取消", text(dialog, R.id.btn_base_dialog_cancel));

        // Confirm calls onConfirm and closes the dialog.
        dialog.findViewById(R.id.btn_base_dialog_ok).performClick();
        assertEquals("[confirm]", calls.toString());
        assertFalse(dialog.isShowing());

        // The shorter overload takes no button labels: a null title hides the title view, and the
        // confirm button keeps its default label.
        ConfirmDialog again = DialogFactory.createConfirmDialog(activity, null, "确定退出登录吗？", true, listener);
        again.show();
        assertEquals(View.GONE, again.findViewById(R.id.tv_base_dialog_title).getVisibility());
        assertEquals("确定", text(again, R.id.btn_base_dialog_ok));
        again.findViewById(R.id.btn_base_dialog_cancel).performClick();
        // calls still holds the first dialog's confirm, so the cancel tap is appended after it.
        assertEquals("[confirm, cancel]", calls.toString());
        assertFalse(again.isShowing());
    }

    @Test
    public void tipDialogHasOneButtonThatCallsItsListener() {
        // A tip dialog has a single button, wired to a plain View.OnClickListener rather than a
        // ConfirmDialogListener.
        ConfirmDialog tip = DialogFactory.createTipDialog(activity, "提示", "牌局已被解散", "确定", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add("ok");
            }
        });
        tip.show();

        // The cancel button is present in the layout but hidden.
        assertEquals(View.GONE, tip.findViewById(R.id.btn_base_dialog_cancel).getVisibility());
        tip.findViewById(R.id.btn_base_dialog_ok).performClick();
        assertEquals("[ok]", calls.toString());
        assertFalse(tip.isShowing());
    }

    /** As PhotoPicker builds it: a title and two actions; a tap runs that action only. */
    @Test
    public void actionDialogRunsTheTappedAction() {
        ActionDialog dialog = new ActionDialog(activity);
        // The title comes from a string resource, here the share title.
        dialog.setTitle(R.string.base_popup_share);
        // Actions become children of ll_base_dialog_actions in the order they are added, so the
        // album action is child 1.
        dialog.addAction("拍照", new ActionDialog.ActionDialogClickListener() {
            @Override
            public void onClick() {
                calls.add("take");
            }
        });
        dialog.addAction("从相册选择", new ActionDialog.ActionDialogClickListener() {
            @Override
            public void onClick() {
                calls.add("album");
            }
        });
        dialog.show();

        assertEquals("分享给好友", ((TextView) dialog.findViewById(R.id.tv_base_dialog_title)).getText().toString());
        LinearLayout actions = (LinearLayout) dialog.findViewById(R.id.ll_base_dialog_actions);
        assertEquals("从相册选择", ((TextView) actions.getChildAt(1)).getText().toString());
        // Only the tapped action's listener runs, and the dialog then closes.
        actions.getChildAt(1).performClick();
        assertEquals("[album]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    /** The app shows one loading dialog at a time and dismisses it from anywhere. */
    @Test
    public void loadingDialogReplacesTheShownOneAndDismisses() {
        // Each show returns the dialog it displays; a second show replaces the first, and the
        // looper is idled before that is checked.
        android.app.Dialog first = LoadingDialog.show(activity, "登录中...", false);
        android.app.Dialog second = LoadingDialog.show(activity, "", true);
        ShadowLooper.idleMainLooper();

        assertFalse(first.isShowing());
        assertTrue(LoadingDialog.isShowing());
        // An empty message hides the message view.
        assertEquals(View.GONE, second.findViewById(R.id.tv_base_loading_message).getVisibility());

        // The static dismiss closes whichever dialog is current, and isShowing then reports false.
        LoadingDialog.dismiss();
        assertFalse(second.isShowing());
        assertFalse(LoadingDialog.isShowing());
    }
}
