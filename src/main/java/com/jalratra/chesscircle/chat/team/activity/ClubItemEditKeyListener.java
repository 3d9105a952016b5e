/*
 * Lets the Enter key finish the edit screen: on Enter key-down it calls finishWithResult and
 * consumes the event, and every other key is left to the view.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.view.KeyEvent;
import android.view.View;

class ClubItemEditKeyListener implements View.OnKeyListener {
    final EditClubItemActivity activity;

    ClubItemEditKeyListener(EditClubItemActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled;
        // 回车键按下
        if(keyCode == 66 && event.getAction() == 0) {
            this.activity.finishWithResult();
            handled = true;
        }
        else {
            // Returning false lets the EditText handle ordinary typing, including the Enter
            // key-up.
            handled = false;
        }

        return handled;
    }
}

/**
 * 编辑框键盘监听器
 *
 */
