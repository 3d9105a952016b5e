/*
 * Lets the Enter key submit the edited field: on Enter's key-down it calls handleEnterKey(false)
 * and consumes the event.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener for pressing Enter on keyboard
 */
class EditUserItemKeyListener implements View.OnKeyListener {

    final EditUserItemActivity activity;

    EditUserItemKeyListener(EditUserItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.handleEnterKey(false);
            return true;
        }
        // Other keys, and Enter's key-up, return false so the view handles them normally.
        return false;
    }
}
