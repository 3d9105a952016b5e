// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.session.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/** A session's messages, oldest first, each shown by its view holder; a time line after 5 quiet minutes. */
class MsgAdapter extends BaseAdapter {

    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    private final Context context;
    private final List<IMMessage> items;
    private final LayoutInflater inflater;
    private final View.OnLongClickListener longClickListener;
    private final List<Class<? extends MsgViewHolderBase>> holderClasses = MsgViewHolderFactory.getAllViewHolders();

    MsgAdapter(Context context, List<IMMessage> items, View.OnLongClickListener longClickListener) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.longClickListener = longClickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IMMessage getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return holderClasses.size();
    }

    @Override
    public int getItemViewType(int position) {
        return Math.max(0, holderClasses.indexOf(MsgViewHolderFactory.getViewHolderByType(getItem(position))));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgViewHolderBase holder;
        if (convertView == null) {
            try {
                holder = holderClasses.get(getItemViewType(position)).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            convertView = holder.getView(context, inflater, longClickListener);
        } else {
            holder = (MsgViewHolderBase) convertView.getTag();
        }
        IMMessage message = getItem(position);
        boolean showTime = position == 0
                || message.getTime() - getItem(position - 1).getTime() >= SHOW_TIME_INTERVAL;
        holder.bind(message, showTime);
        return convertView;
    }
}
