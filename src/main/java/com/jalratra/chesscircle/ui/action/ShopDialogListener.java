/*
 * Button handler for the collect-limit dialog that showLimitDialog builds. Confirming opens
 * ShopActivity with the argument 2, and cancelling does nothing.
 */
package com.jalratra.chesscircle.ui.action;

import com.jalratra.chesscircle.shop.activity.ShopActivity;
import com.jalratra.chesscircle.view.dialog.DialogFactory;

class ShopDialogListener implements DialogFactory.ConfirmDialogListener {

    final HandCollectAction action;

    ShopDialogListener(HandCollectAction handCollectAction) {
        action = handCollectAction;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        ShopActivity.start(action.activity, 2);
    }
    
}
