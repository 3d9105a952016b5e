/*
 * Click listener holding a GameCreateActivity; its onClick body is empty, so routed clicks trigger
 * nothing.
 */
package com.jalratra.chesscircle.ui.activity;

import android.view.View;

class GameCreateClickListener implements View.OnClickListener {

    final GameCreateActivity activity;

    GameCreateClickListener(GameCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
