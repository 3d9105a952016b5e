// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.common.ui.listview;

import android.view.View;
import android.widget.ListView;

public class ListViewUtil {
    /**
     * The view holder (the row view's tag) of the adapter item at index, or null while that row is
     * not on screen.
     */
    public static Object getViewHolderByIndex(ListView listView, int index) {
        int child = index + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
        if (child < 0 || child >= listView.getChildCount()) {
            return null;
        }
        View view = listView.getChildAt(child);
        return view == null ? null : view.getTag();
    }
}
