/*
 * Shared item-click handler for the recent list and the friend, group and club search lists. It
 * tells rows apart by the type of item the adapter returns: a recent contact keeps its own session
 * type, a team is shared as a team session, and a user info as a one-to-one session. Rows of any
 * other type are ignored.
 */
package com.jalratra.chesscircle.chat.contact_selector.activity;

import android.view.View;
import android.widget.AdapterView;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

class RecentItemClickListener implements AdapterView.OnItemClickListener {

    final RecentContactSelectActivity activity;

    RecentItemClickListener(RecentContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header count is always the recent list's, even for clicks from a search list; taps
        // at positions below that count do nothing.
        if (position >= activity.recentListView.getHeaderViewsCount()) {
            if (parent.getItemAtPosition(position) instanceof RecentContact) {
                RecentContact recentContact = (RecentContact) parent.getItemAtPosition(position);
                activity.shareTo(recentContact.getContactId(), recentContact.getSessionType());
            }
            else if(parent.getItemAtPosition(position) instanceof Team){
                Team team = (Team) parent.getItemAtPosition(position);
                activity.shareTo(team.getId(), SessionTypeEnum.Team);
            }
            else if(parent.getItemAtPosition(position) instanceof NimUserInfo){
                NimUserInfo nimUserInfo = (NimUserInfo) parent.getItemAtPosition(position);
                activity.shareTo(nimUserInfo.getAccount(), SessionTypeEnum.P2P);
            }
        }
    }
}
