/*
 * Click listener bound to a LoginActivity. Its onClick takes no action on the clicked view.
 */
package com.jalratra.chesscircle.ui.activity;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
