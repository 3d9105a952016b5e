/*
 * Reacts to user-info changes for the club info screen. If the changed accounts include the club
 * owner, the owner's avatar and display name are reloaded. In every case the member adapter is
 * told to redraw, so member entries pick up new info.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.uinfo.UserInfoObservable;

import java.util.Iterator;
import java.util.List;

class ClubInfoUserInfoObserver implements UserInfoObservable.UserInfoObserver {
    final ClubInfoActivity activity;

    ClubInfoUserInfoObserver(ClubInfoActivity clubinfoActivity) {
        activity = clubinfoActivity;
    }

    public void onUserInfoChanged(List<String> accounts) {
        for (Iterator iterator = accounts.iterator(); iterator.hasNext(); ) {
            String s = (String) iterator.next();
            if (s.equals(activity.ownerAccount)) {
                activity.ownerHeadImage.loadBuddyAvatar(activity.ownerAccount);
                activity.ownerNameText.setText(NimUserInfoCache.getInstance().getUserDisplayName(activity.ownerAccount));
                // Stops at the first match, since only the single owner account is checked.
                break;
            }
        }

        activity.memberAdapter.notifyDataSetChanged();
    }
}
