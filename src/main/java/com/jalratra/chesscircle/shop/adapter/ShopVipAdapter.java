/*
 * Shows the VIP privilege comparison table, one String[] row per line, with its cells written into
 * four text views in a fixed order. Rows are reused through convertView, and each call rewrites
 * all four cells.
 */
package com.jalratra.chesscircle.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;

import java.util.List;

/**
 * 会员特权对照表，每行四列
 */
public class ShopVipAdapter extends ListBaseAdapter<String[]> {

    /**
     * Column order is privilege, ordinary user, white, black, matching VipConfigLoader's rows;
     * each row needs at least four entries or row[i] goes out of bounds.
     */
    private static final int[] COLUMN_IDS = {R.id.tv_vip_config_name, R.id.tv_vip_config_none,
            R.id.tv_vip_config_white, R.id.tv_vip_config_black};

    public ShopVipAdapter(Context context, List<String[]> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_vip_config, parent, false);
        }
        String[] row = list.get(position);
        for (int i = 0; i < COLUMN_IDS.length; i++) {
            ((TextView) convertView.findViewById(COLUMN_IDS[i])).setText(row[i]);
        }
        return convertView;
    }
}
