/*
 * Click handler for the diamond header: every tap opens the shared top-up dialog, which is created
 * on first use.
 */
package com.jalratra.chesscircle.shop.activity;

import android.view.View;

class TopupClickListener implements View.OnClickListener {
    final ShopActivity activity;
    
    TopupClickListener(ShopActivity activityResult) {
        activity = activityResult;
    }
    
    @Override
    public void onClick(View view) {
        activity.showTopupDialog();
    }
}
