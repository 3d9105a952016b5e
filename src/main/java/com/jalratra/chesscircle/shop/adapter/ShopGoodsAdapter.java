/*
 * Binds each coin goods entry to a grid cell showing its name, its coin count through
 * GivingCoinView and its diamond price. The price is turned into a String before setText, because
 * TextView.setText with an int would look it up as a resource id. Cells are reused through
 * convertView, so all three views are set on every call.
 */
package com.jalratra.chesscircle.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.shop.model.GoodsInfo;
import com.jalratra.chesscircle.shop.view.GivingCoinView;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;

import java.util.List;

/**
 * 金币商品网格：金币数量与钻石价格
 */
public class ShopGoodsAdapter extends ListBaseAdapter<GoodsInfo> {

    public ShopGoodsAdapter(Context context, List<GoodsInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only inflated when there is no reused cell; otherwise the old cell is rebound below.
            convertView = inflater.inflate(R.layout.item_shop_goods, parent, false);
        }
        GoodsInfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(info.getName());
        ((GivingCoinView) convertView.findViewById(R.id.view_goods_coin)).setNum(info.getCount());
        ((TextView) convertView.findViewById(R.id.tv_goods_price)).setText(String.valueOf(info.getPrice()));
        return convertView;
    }
}
