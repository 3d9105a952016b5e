/*
 * Binds a list of Region items to list rows, each row showing one region's name in a single text
 * view. A row layout is inflated only when the list view passes no recycled view.
 */
package com.jalratra.chesscircle.chat.region.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.region.Region;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;

import java.util.ArrayList;

/**
 * 地区列表：每行一个地区名
 */
public class RegionAdapter extends ListBaseAdapter<Region> {

    public RegionAdapter(Context context, ArrayList<Region> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given. Inflating with attachToRoot false leaves
        // adding the row to parent to the list view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_region_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_region_name)).setText(list.get(position).getName());
        return convertView;
    }
}
