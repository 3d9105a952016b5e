package com.jalratra.chesscircle.shop.activity;

import com.jalratra.chesscircle.callback.RequestCallback;

/**
 * The balance asked for when the shop opens: on code 0 AmountResponseListener has stored the
 * server's figures, which the shop then shows.
 */
class AmountLoadCallback implements RequestCallback {
    final ShopActivity activity;

    AmountLoadCallback(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String response, Throwable error) {
    }

    @Override
    public void onError(int code, String response, Throwable error) {
        if (code == 0) {
            activity.refreshDiamondCount();
        }
    }

    @Override
    public void onFailure() {
    }
}
