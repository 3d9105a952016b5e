package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.chat.contact_selector.activity.RecentContactSelectActivity;
import com.jalratra.chesscircle.circle.activity.PublishActivity;
import com.jalratra.chesscircle.view.DismissiblePopup;

/**
 * Routes share choices for the current bill to recent contacts or to publishing. Every branch
 * ignores the position argument, and the collect entry (hidden in this popup) does nothing.
 */
class SharePopupActionHandler implements DismissiblePopup.PaipuItemActionListener {
    final ShareMenuClickListener shareMenu;

    SharePopupActionHandler(ShareMenuClickListener shareMenu) {
        this.shareMenu = shareMenu;
    }

    @Override
    public void onShare(int position) {
        RecentContactSelectActivity.start(shareMenu.activity, 1, shareMenu.activity.bill, 1);
    }

    @Override
    public void onPublish(int position) {
        PublishActivity.startWithRecord(shareMenu.activity, 1, shareMenu.activity.bill, shareMenu.activity.from);
    }

    @Override
    public void onUncollect(int position) {
    }
}
