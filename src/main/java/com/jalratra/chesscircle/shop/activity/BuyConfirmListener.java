/*
 * Confirm-dialog listener that keeps the goods and VIP flag chosen by ShopActivity.showBuyConfirm
 * and, on confirm, hands both to purchaseGoods; cancelling does nothing.
 */
package com.jalratra.chesscircle.shop.activity;

import com.jalratra.chesscircle.shop.model.GoodsInfo;
import com.jalratra.chesscircle.view.dialog.DialogFactory;

class BuyConfirmListener implements DialogFactory.ConfirmDialogListener {
    final ShopActivity activity;
    final boolean isVip;
    final GoodsInfo product;
    
    BuyConfirmListener(ShopActivity activityResult, GoodsInfo goods, boolean buyVip) {
        activity = activityResult;
        product = goods;
        isVip = buyVip;
    }
    
    @Override
    public void onCancel() {}
    
    @Override
    public void onConfirm() {
        // The flag passes through unchanged so BuyResultCallback later knows whether to refetch
        // VIP status.
        activity.purchaseGoods(product, isVip);
    }
}
