/*
 * Base for list adapters that keeps a context, an inflater and a data list, and answers count,
 * item and id from that list. Subclasses supply only getView.
 */
package com.jalratra.chesscircle.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类只写 getView
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Public and may be replaced or changed by callers; call notifyDataSetChanged afterwards so
     * the list redraws.
     */
    public List<T> list;

    public ListBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must be below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change when rows are inserted or removed.
        return position;
    }
}
