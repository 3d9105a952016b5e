/*
 * Click listener that switches ContactSelectActivity into search mode when the view it is attached
 * to is clicked.
 */
package com.jalratra.chesscircle.chat.contact_selector.activity;

import android.view.View;

class ContactSearchClickListener implements View.OnClickListener {

    final ContactSelectActivity activity;

    ContactSearchClickListener(ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSearchMode(true);
    }
}
