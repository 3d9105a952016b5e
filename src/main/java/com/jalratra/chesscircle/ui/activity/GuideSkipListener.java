/*
 * Skip button for the guide: it marks the guide as shown in DownloadVersionStore, opens
 * LoginActivity and finishes the guide so Back does not return to it.
 */
package com.jalratra.chesscircle.ui.activity;

import android.content.Intent;
import android.view.View;

import com.jalratra.chesscircle.user.DownloadVersionStore;

class GuideSkipListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideSkipListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DownloadVersionStore.getInstance(activity.getApplicationContext()).setGuideShown(true);
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
