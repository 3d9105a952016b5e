/*
 * Shows a fixed array of region names in list rows built from one layout, reusing convertView when
 * the list passes one back. The type given at construction decides how every name is aligned.
 */
package com.jalratra.chesscircle.chat.team.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;

import java.util.Arrays;

/**
 * 城市选择器的地区名：type 1 热门城市格子（居中），2 省市列表行
 */
public class AreaAdapter extends ListBaseAdapter<String> {

    int type;

    public AreaAdapter(Context context, String[] areas, int type) {
        super(context, Arrays.asList(areas));
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_area_item, parent, false);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_area_name);
        // Type 1 centres the name; any other type, such as 2, puts it at the left edge, centred
        // vertically.
        nameView.setGravity(type == 1 ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.LEFT);
        nameView.setText(list.get(position));
        return convertView;
    }
}
