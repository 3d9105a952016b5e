/*
 * Click listener bound to MainActivity whose onClick takes no action for the clicked view.
 */
package com.jalratra.chesscircle.ui.activity;

import android.view.View;

class ShadowClickListener implements View.OnClickListener {

    final MainActivity activity;

    ShadowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
