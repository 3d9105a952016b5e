/*
 * Expand listener for a collapsible menu item: expanding is always allowed, while collapsing
 * finishes ContactSelectActivity and returns false, which vetoes the collapse because the screen
 * is closing.
 */
package com.jalratra.chesscircle.chat.contact_selector.activity;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

class ContactSearchMenuListener implements MenuItemCompat.OnActionExpandListener {

    final ContactSelectActivity activity;

    ContactSearchMenuListener(ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        activity.finish();
        return false;
    }
}
