/*
 * Watches layout changes of CircleActivity to estimate the soft keyboard height as the root view
 * height minus the visible window frame height. When the estimate changes, it stores it in
 * ChessApp.keyboardHeight and records the screen and comment-bar heights on the activity. It then
 * either tells the comment control the keyboard appeared or hides the comment bar.
 */
package com.jalratra.chesscircle.circle.activity;

import android.graphics.Rect;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.View;

import com.jalratra.chesscircle.ChessApp;

class CircleKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CircleActivity activity;

    CircleKeyboardListener(CircleActivity circleactivity) {
        activity = circleactivity;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        activity.refreshLayout.getWindowVisibleDisplayFrame(rect);
        int rootHeight = activity.refreshLayout.getRootView().getHeight();
        // Example: root 1920, visible frame top 75 bottom 1000 gives 1920 - 925 = 995 for an open
        // keyboard. With the frame reaching 1920 the result is 75, just the top inset.
        int keyboardHeight = rootHeight - (rect.bottom - rect.top);
        // Global layout fires on every layout pass. Acting only when the height differs from the
        // stored one limits the work below to real changes.
        if (keyboardHeight != ChessApp.keyboardHeight) {
            Log.d("CircleActivity", (new StringBuilder()).append("keyH = ").append(keyboardHeight).append(" &r.bottom=").append(rect.bottom).append(" &top=").append(rect.top).toString());
            ChessApp.keyboardHeight = keyboardHeight;
            activity.screenHeight = rootHeight;
            activity.commentBarHeight = activity.commentBar.getHeight();
            // rect.bottom equal to the root height means the visible frame reaches the screen
            // bottom, so no keyboard is showing. That case, like a null comment control, hides the
            // comment bar.
            if (activity.commentControl != null && activity.screenHeight != rect.bottom) {
                Log.d("CirclePublicComment", "mCirclePublicCommentControl != null");
                activity.commentControl.onKeyboardShown();
                return;
            } else {
                activity.commentBar.setVisibility(View.GONE);
                return;
            }
        } else {
            return;
        }
    }
}
