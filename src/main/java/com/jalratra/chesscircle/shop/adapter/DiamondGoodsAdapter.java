/*
 * Binds each diamond top-up pack to a list row showing its name, an optional bonus-diamond view
 * and a price formatted through a string resource. Rows are reused through convertView, so every
 * view in the row is set on each call, including hiding the bonus view when a pack has none.
 */
package com.jalratra.chesscircle.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.shop.model.DiamondGoods;
import com.jalratra.chesscircle.shop.view.DiamondView;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;

import java.util.List;

/**
 * 钻石充值列表：名称、赠送钻石与价格
 */
public class DiamondGoodsAdapter extends ListBaseAdapter<DiamondGoods> {

    public DiamondGoodsAdapter(Context context, List<DiamondGoods> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent for layout params but not attached, since the list attaches
            // the returned row itself.
            convertView = inflater.inflate(R.layout.item_diamond_goods, parent, false);
        }
        DiamondGoods goods = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_diamond_name)).setText(goods.getName());
        DiamondView bonusView = (DiamondView) convertView.findViewById(R.id.view_diamond_bonus);
        // Only a pack with a bonus shows the "送 N 钻石" row.
        if (goods.getBonus() > 0) {
            bonusView.setNum(goods.getBonus());
            bonusView.setVisibility(View.VISIBLE);
        } else {
            // Needed for reused rows: a row that last showed a pack with a bonus would otherwise
            // keep showing it.
            bonusView.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_diamond_price)).setText(
                context.getString(R.string.topup_price, goods.getPrice()));
        return convertView;
    }
}
