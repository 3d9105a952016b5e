/*
 * Drives two shared views inside a live activity. DismissiblePopup is the hand list's menu:
 * setItemState sets the row and its collected state before each show. A tap on an entry dismisses
 * the popup and then reports the row, and the shadow listener hears every show and dismiss.
 * ResultDataView shows the empty and error states, with a retry entry only in the error state.
 */
package com.jalratra.chesscircle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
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
public class PopupAndResultViewTest {

    /**
     * Built fresh by setUp for every test; root is the anchor for popups and the parent for the
     * result view.
     */
    AppCompatActivity activity;
    FrameLayout root;
    /**
     * Shared by all listeners in a test, so its contents record the order in which callbacks
     * arrive.
     */
    final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /** The hand list's "more" menu: the row's collected state names the entry, a tap acts on that row. */
    @Test
    public void handMenuActsOnItsRowAndClosesOnAnOutsideTouch() {
        DismissiblePopup menu = new DismissiblePopup(activity);
        menu.setPaipuItemActionListener(new DismissiblePopup.PaipuItemActionListener() {
            @Override
            public void onShare(int position) {
                calls.add("share " + position);
            }

            @Override
            public void onPublish(int position) {
                calls.add("publish " + position);
            }

            @Override
            public void onUncollect(int position) {
                calls.add("collect " + position);
            }
        });
        menu.setShadowVisibilityListener(new DismissiblePopup.ShadowVisibilityListener() {
            @Override
            public void onShadowVisibilityChanged(boolean showing) {
                calls.add("shadow " + showing);
            }
        });

        // Row 3 is already collected, so the collect entry is labelled to uncollect it.
        menu.setItemState(3, true);
        menu.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        TextView collect = (TextView) menu.getContentView().findViewById(R.id.tv_base_popup_collect);
        assertEquals("取消收藏", collect.getText().toString());
        // The tap goes to onUncollect with the row set above, 3, and closes the menu.
        collect.performClick();
        assertFalse(menu.isShowing());

        // Row 5 is not collected; this time the menu is closed by a touch outside it, with no
        // entry tapped.
        menu.setItemState(5, false);
        menu.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        long now = SystemClock.uptimeMillis();
        menu.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        // Runs what the dismissal posted to the main looper before the state is checked.
        ShadowLooper.idleMainLooper();

        assertFalse(menu.isShowing());
        // Trace: the first show gives shadow true, and the tap dismisses (shadow false) before
        // reporting collect 3, so the row callback comes after the dismissal. The second show and
        // the outside touch add shadow true and shadow false, with no call for row 5.
        assertEquals("[shadow true, shadow false, collect 3, shadow true, shadow false]", calls.toString());
    }

    @Test
    public void resultViewOffersRetryOnlyAfterAnError() {
        ResultDataView resultView = new ResultDataView(activity);
        root.addView(resultView);
        resultView.setReloadDataCallBack(new ResultDataView.OnRetryListener() {
            @Override
            public void onRetry() {
                calls.add("retry");
            }
        });
        View retry = resultView.findViewById(R.id.tv_base_result_retry);

        // The empty state has no retry, so the retry entry is gone.
        resultView.showEmpty(R.string.base_result_empty);
        assertEquals(View.GONE, retry.getVisibility());

        // showError takes a context and a message resource, and only this state shows retry.
        resultView.showError(activity, R.string.base_dialog_ok);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // A tap on retry calls the listener registered above once.
        retry.performClick();
        assertEquals("[retry]", calls.toString());

        // hide hides the whole view, not only the retry entry.
        resultView.hide();
        assertEquals(View.GONE, resultView.getVisibility());
    }
}
