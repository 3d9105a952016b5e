/*
 * Runnable that redraws one row of the fragment's list. It looks up the view holder at a stored
 * index and asks it to refresh its current item.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.netease.nim.uikit.common.ui.listview.ListViewUtil;
import com.netease.nim.uikit.recent.viewholder.RecentViewHolder;

class RecentViewHolderRefresher implements Runnable {
    final RecentContactsFragment fragment;
    final int position;

    RecentViewHolderRefresher(RecentContactsFragment fragment, int index) {
        this.fragment = fragment;
        position = index;
    }

    @Override
    public void run() {
        Object viewHolder = ListViewUtil.getViewHolderByIndex(fragment.listView, position);
        // The instanceof check also skips a null result when no holder is found at that index.
        if (viewHolder instanceof RecentViewHolder) {
            ((RecentViewHolder) viewHolder).refreshCurrentItem();
        }
    }
}
