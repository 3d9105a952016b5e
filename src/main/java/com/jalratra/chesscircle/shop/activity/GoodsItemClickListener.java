/*
 * Grid click handler: when the tapped adapter item is a GoodsInfo, it asks ShopActivity for a
 * purchase confirmation as a non-VIP buy.
 */
package com.jalratra.chesscircle.shop.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalratra.chesscircle.shop.model.GoodsInfo;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final ShopActivity activity;
    
    GoodsItemClickListener(ShopActivity activityResult) {
        activity = activityResult;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Items of any other type are ignored, which keeps the cast below from failing.
        if (adapter.getItemAtPosition(position) instanceof GoodsInfo) {
            GoodsInfo config = (GoodsInfo)adapter.getItemAtPosition(position);
            activity.showBuyConfirm(config, false);
        }
    }
}
