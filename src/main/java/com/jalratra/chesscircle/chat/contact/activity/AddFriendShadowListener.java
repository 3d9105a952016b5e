/*
 * Shows or hides the add-friend screen's shadow view as the share popup opens and closes, so the
 * page is dimmed only while the popup is up.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.view.View;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.SharePopupWindow;

/**
 * Listener for share popup window shadow
 */
class AddFriendShadowListener implements SharePopupWindow.ShareDismissListener {

    final AddFriendActivity activity;

    AddFriendShadowListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowChanged(boolean showChanged) {
        // True means the popup has just become visible; GONE rather than INVISIBLE also drops the
        // shadow from the layout.
        if(showChanged) {
            activity.findViewById(R.id.view_shadow).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.view_shadow).setVisibility(View.GONE);
        }
    }
}
