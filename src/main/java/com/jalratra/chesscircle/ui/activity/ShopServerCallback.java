/*
 * Saves the shop server's raw response string into the ShopCache singleton when onError reports
 * tag 0. Other tags and onFailure leave the cached data unchanged.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.shop.ShopCache;

class ShopServerCallback implements RequestCallback2 {

    final MainActivity activity;

    ShopServerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onError(int tag, String response, Throwable error) {
        if(tag == 0) {
            ShopCache.getInstance().setData(response);
        }
    }

}
