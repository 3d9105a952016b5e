/*
 * Click listener holding its AuthcodeActivity; onClick has an empty body, so any click routed here
 * changes nothing.
 */
package com.jalratra.chesscircle.ui.activity;

import android.view.View;

class AuthcodeClickListener implements View.OnClickListener {

    final AuthcodeActivity activity;

    AuthcodeClickListener(AuthcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
