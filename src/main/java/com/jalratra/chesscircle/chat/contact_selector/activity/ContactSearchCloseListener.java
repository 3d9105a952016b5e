/*
 * Takes ContactSelectActivity out of search mode when the search view closes; returning false lets
 * the search view run its default close handling.
 */
package com.jalratra.chesscircle.chat.contact_selector.activity;

import android.support.v7.widget.SearchView;

class ContactSearchCloseListener implements SearchView.OnCloseListener {

    final ContactSelectActivity activity;

    ContactSearchCloseListener(ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        activity.setSearchMode(false);
        return false;
    }
}
