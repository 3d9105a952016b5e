package com.jalratra.chesscircle.ui.activity;

import android.view.View;

/**
 * Click listener that forwards clicks to the about screen.
 */
class AboutClickListener implements View.OnClickListener {

    final AboutActivity aboutActivity;

    AboutClickListener(AboutActivity activity) {
        super();
        aboutActivity = activity;
    }

    /**
     * Every click opens the about screen's share dialog.
     */
    @Override
    public void onClick(View v) {
        aboutActivity.showShareDialog();
    }

}
