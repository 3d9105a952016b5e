/*
 * Receives the goods-list response. On code 0 it parses goods and top-up items from the same body,
 * splits the goods into the VIP map and the normal list by VipGoodsIds, then refreshes VIP prices
 * and rebuilds the grid; those two calls come after the split because they read both collections.
 * Any other code, and onFailure, show the same load-failure toast.
 */
package com.jalratra.chesscircle.shop.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.shop.config.VipGoodsIds;
import com.jalratra.chesscircle.shop.model.GoodsInfo;
import com.jalratra.chesscircle.shop.parser.GoodsParser;
import com.jalratra.chesscircle.widget.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

class GoodsLoadCallback implements RequestCallback2 {
    final ShopActivity activity;
    
    GoodsLoadCallback(ShopActivity activityResult) {
        activity = activityResult;
    }
    
    @Override
    public void onError(int code, String result, Throwable throwable) {
        if (code == 0) {
            ArrayList<GoodsInfo> list = GoodsParser.parseGoods(result);
            // topupItems is swapped for the newly parsed list rather than filled in place;
            // refreshPrices then pushes that list into an open top-up dialog.
            activity.topupItems = GoodsParser.parseTopupItems(result);
            // normalGoods is replaced too: checking the coin tab can request the list twice.
            activity.normalGoods.clear();
            Iterator<GoodsInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                GoodsInfo goods = iterator.next();
                // VIP ids replace any entry with the same id. Other goods go to normalGoods.
                if (VipGoodsIds.getInstance().contains(goods.getId())) {
                    activity.vipGoodsMap.put(goods.getId(), goods);
                    continue;
                } 
                activity.normalGoods.add(goods);
            }
            activity.refreshPrices();
            activity.showGoodsGrid();
        } else {
            ToastUtils.show(activity.mContext, R.string.shop_goodslist_get_failure, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onFailure() {
        ToastUtils.show(activity.mContext, R.string.shop_goodslist_get_failure, Toast.LENGTH_SHORT).show();
    }
}
