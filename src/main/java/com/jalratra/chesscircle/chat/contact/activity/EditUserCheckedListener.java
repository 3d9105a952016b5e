/*
 * Receives check changes from the edit-profile switches; the handler body is empty, so toggling a
 * switch triggers nothing through this listener.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.widget.CompoundButton;

/**
 * Checked listener for edit user info switches
 */
class EditUserCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final EditUserInfoActivity activity;

    EditUserCheckedListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
