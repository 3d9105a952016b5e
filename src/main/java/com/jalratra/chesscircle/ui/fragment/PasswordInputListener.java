/*
 * Watches the GameFragment's grid code input. Below six characters the join-by-code button is
 * disabled. At six or more it is enabled, the code is stored in joinCode, and the button is
 * clicked, so joining starts without a tap.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.jalratra.chesscircle.view.gridpasswordview.GridPasswordView;

class PasswordInputListener implements GridPasswordView.OnPasswordChangedListener {
    final GameFragment owner;

    PasswordInputListener(GameFragment gameFragment) {
        this.owner = gameFragment;
    }

    @Override
    public void onInputFinish(String psw) {
    }

    @Override
    public void onTextChanged(String psw) {
        if (psw.length() < 6) {
            owner.joinByCodeButton.setEnabled(false);
            return;
        }
        owner.joinByCodeButton.setEnabled(true);
        owner.joinCode = psw;
        owner.joinByCodeButton.performClick();
    }
}
