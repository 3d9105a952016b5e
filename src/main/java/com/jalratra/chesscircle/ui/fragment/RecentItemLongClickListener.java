/*
 * Handles long presses on recent-contact rows by showing the fragment's options for that contact,
 * except for teams that TeamUtils reports as hidden. Long presses on header views are not
 * consumed.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.jalratra.chesscircle.util.TeamUtils;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

class RecentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final RecentContactsFragment fragment;

    RecentItemLongClickListener(RecentContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position < fragment.listView.getHeaderViewsCount()) {
            return false;
        }
        RecentContact recent = (RecentContact) adapterView.getAdapter().getItem(position);
        // Options are shown for non-team sessions, for teams missing from TeamDataCache, and for
        // cached teams that are not hidden.
        if (recent.getSessionType() != SessionTypeEnum.Team || TeamDataCache.getInstance().getTeamById(recent.getContactId()) == null || !TeamUtils.isHiddenTeam(TeamDataCache.getInstance().getTeamById(recent.getContactId()))) {
            RecentContactsFragment.showRecentContactOptions(fragment, recent);
        }
        // Returning true consumes the event even when no options were shown, so no ordinary click
        // follows the long press.
        return true;
    }
}
