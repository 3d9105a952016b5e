package com.jalratra.chesscircle.ui.activity;

import android.view.View;

import com.jalratra.chesscircle.user.DownloadVersionStore;

class GuideSkipListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideSkipListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the stored guide flag changes; this listener does not leave the guide screen.
        DownloadVersionStore.getInstance(activity.getApplicationContext()).setGuideShown(false);
    }
}
