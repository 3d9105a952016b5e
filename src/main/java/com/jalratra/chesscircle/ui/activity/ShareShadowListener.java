/*
 * Shows the shadow view behind the record-details share popup while the popup is open, and sets it
 * to GONE when the popup closes. It reaches the activity through the share-menu listener that
 * created it.
 */
package com.jalratra.chesscircle.ui.activity;

import android.view.View;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.DismissiblePopup;

class ShareShadowListener implements DismissiblePopup.ShadowVisibilityListener {
    final ShareMenuClickListener shareMenu;

    ShareShadowListener(ShareMenuClickListener shareMenu) {
        this.shareMenu = shareMenu;
    }

    @Override
    public void onShadowVisibilityChanged(boolean showing) {
        if (showing) {
            shareMenu.activity.findViewById(R.id.view_shadow).setVisibility(View.VISIBLE);
        } else {
            shareMenu.activity.findViewById(R.id.view_shadow).setVisibility(View.GONE);
        }
    }
}
