/*
 * Click handler on the group list screen that opens the contact selector to choose members for a
 * new group. The selection starts from an empty account list and is capped at ClubConstant's group
 * member limit. It carries the capacity text as its max-selection tip, and the selector is started
 * from the list activity with the value 1.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.view.View;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.contact_selector.ContactSelectHelper;
import com.jalratra.chesscircle.chat.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.chesscircle.ClubConstant;

import java.util.ArrayList;

class GroupMemberSelectClickListener implements View.OnClickListener {
    private final GroupListActivity activity;

    GroupMemberSelectClickListener(GroupListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ContactSelectActivity.ContactSelectOptions option = ContactSelectHelper.getContactSelectOptions(new ArrayList<String>(), ClubConstant.getGroupMemberLimit());
        option.maxSelectTip = this.activity.getString(R.string.reach_group_member_capacity);
        ContactSelectHelper.startContactSelector(this.activity, option, 1);
    }
}
