/*
 * Shows or hides the About screen's shadow view as the share popup reports opening or closing, so
 * the area behind the popup is dimmed only while the popup is showing.
 */
package com.jalratra.chesscircle.ui.activity;

import android.view.View;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.SharePopupWindow;

class AboutShadowListener implements SharePopupWindow.ShareDismissListener {
    final AboutActivity activity;

    AboutShadowListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowChanged(boolean showing) {
        if (showing) {
            activity.findViewById(R.id.view_shadow).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.view_shadow).setVisibility(View.GONE);
        }
    }
}
