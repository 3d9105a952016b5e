/*
 * Listener for the shop dialog on the member-limit screen: confirming opens ShopActivity with 1,
 * and cancelling dismisses shopDialog.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.shop.activity.ShopActivity;
import com.jalratra.chesscircle.view.dialog.DialogFactory;

class ClubMemberLimitShopListener implements DialogFactory.ConfirmDialogListener {
    final ClubMemberLimitActivity activity;

    ClubMemberLimitShopListener(ClubMemberLimitActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.activity.shopDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        // The shop dialog is not dismissed on this path.
        ShopActivity.start(this.activity, 1);
    }
}

/**
 * 商城
 *
 */
