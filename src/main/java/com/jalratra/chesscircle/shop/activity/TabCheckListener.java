/*
 * Switches the shop between its coin grid and its VIP layout whenever a tab is checked, showing
 * one and hiding the other.
 */
package com.jalratra.chesscircle.shop.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.jalratra.chesscircle.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ShopActivity activity;
    
    TabCheckListener(ShopActivity activityResult) {
        activity = activityResult;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_tab_coin:
                activity.goodsGrid.setVisibility(View.VISIBLE);
                activity.vipLayout.setVisibility(View.GONE);
                // Goods already present are shown at once; an empty list starts a network load
                // whose callback fills the grid, so a coin-tab visit with nothing cached always
                // costs a request.
                if (activity.normalGoods != null && activity.normalGoods.size() != 0) {
                    activity.showGoodsGrid();
                } else {
                    activity.loadGoodsList();
                }
                break;
            case R.id.rb_tab_vip:
                activity.goodsGrid.setVisibility(View.GONE);
                activity.vipLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
