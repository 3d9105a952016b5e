/*
 * Redraws a single list row in place. updateMessage posts it with runOnUiThread, and the row's
 * view holder is looked up by index. If the row is off screen or holds another holder type,
 * nothing happens; the list item already carries the new status.
 */
package com.jalratra.chesscircle.chat.app_msg.activity;

import com.jalratra.chesscircle.chat.app_msg.adapter.AppMessageAdapter;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessage;
import com.netease.nim.uikit.common.ui.listview.ListViewUtil;

class RefreshItemRunnable implements Runnable {
    final AppMessageActivity activity;
    final int index;
    final AppMessage message;

    RefreshItemRunnable(AppMessageActivity activity, int index, AppMessage message) {
        super();
        this.activity = activity;
        this.index = index;
        this.message = message;
    }

    @Override
    public void run() {
        if (index >= 0) {
            Object viewHolder = ListViewUtil.getViewHolderByIndex(activity.listView, index);
            if (viewHolder instanceof AppMessageAdapter.ViewHolder) {
                activity.adapter.refreshDirectly(viewHolder, message);
            }
        }
    }
}
