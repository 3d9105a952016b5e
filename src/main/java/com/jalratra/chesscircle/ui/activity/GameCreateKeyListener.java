/*
 * Key listener for the game-creation screen that turns Enter into hiding the keyboard.
 */
package com.jalratra.chesscircle.ui.activity;

import android.view.KeyEvent;
import android.view.View;

class GameCreateKeyListener implements View.OnKeyListener {

    final GameCreateActivity activity;

    GameCreateKeyListener(GameCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 拦截回车事件
        if ((keyCode == KeyEvent.KEYCODE_ENTER)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Only key-down is consumed; the matching key-up and all other keys return false and
            // go on to default handling.
            activity.showKeyboard(false);
            return true;
        }
        return false;
    }
}
