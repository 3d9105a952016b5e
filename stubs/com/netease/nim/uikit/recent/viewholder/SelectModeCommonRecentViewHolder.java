// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.recent.viewholder;

import android.view.View;

/** A recent conversation to pick (forwarding): no time or unread count. */
public class SelectModeCommonRecentViewHolder extends RecentViewHolder {

    @Override
    public void refreshCurrentItem() {
        super.refreshCurrentItem();
        tvDatetime.setVisibility(View.GONE);
        tvUnread.setVisibility(View.GONE);
    }
}
