/*
 * Handles the confirm dialog's buttons for MainActivity. Cancel dismisses activity.confirmDialog.
 * Confirm opens ShopActivity with argument 2 and does not dismiss the dialog itself.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.shop.activity.ShopActivity;
import com.jalratra.chesscircle.view.dialog.DialogFactory;

class ShopDialogListener implements DialogFactory.ConfirmDialogListener {

    final MainActivity activity;

    ShopDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.confirmDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        //跳转商城页
        ShopActivity.start(activity, 2);
    }
}
