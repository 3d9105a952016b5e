package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.shop.activity.ShopActivity;
import com.jalratra.chesscircle.view.dialog.DialogFactory;

class GameCreateShopDialogListener implements DialogFactory.ConfirmDialogListener {

    final GameCreateActivity activity;

    GameCreateShopDialogListener(GameCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Confirm opens the shop without dismissing the top-up dialog; only cancel dismisses it.
        ShopActivity.start(activity, 0);
    }

    @Override
    public void onCancel() {
        activity.topUpDialog.dismiss();
    }
}
