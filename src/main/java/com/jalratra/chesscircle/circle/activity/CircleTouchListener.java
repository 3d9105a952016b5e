/*
 * Hides CircleActivity's comment popup on a touch if the popup is showing, also closing the
 * keyboard for the input view. It then returns true to consume that touch; otherwise the touch
 * passes through untouched.
 */
package com.jalratra.chesscircle.circle.activity;

import android.view.MotionEvent;
import android.view.View;

import com.jalratra.chesscircle.circle.util.CircleHelper;

class CircleTouchListener implements View.OnTouchListener {
    final CircleActivity activity;

    CircleTouchListener(CircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (activity.popupView.getVisibility() == View.VISIBLE) {
            activity.popupView.setVisibility(View.GONE);
            CircleHelper.hideKeyboard(activity, activity.inputView);
            return true;
        }
        return false;
    }
}
