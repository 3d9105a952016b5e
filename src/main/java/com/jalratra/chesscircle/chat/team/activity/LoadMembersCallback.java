/*
 * Turns the loaded team member list into the group info screen's member grid. A failed, null or
 * empty result shows a failure toast and leaves the container untouched. Otherwise the container
 * is shown, the owner is recorded, and every account is handed to addMembers with true.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.widget.Toast;
import android.view.View;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

class LoadMembersCallback implements SimpleCallback<List<TeamMember>> {
    private final GroupInfoActivity activity;

    LoadMembersCallback(GroupInfoActivity activity) {
        this.activity = activity;
    }

    public void onResult(boolean success, List<TeamMember> result) {
        if (!success || result == null || result.isEmpty()) {
            ToastUtils.show(this.activity.getApplicationContext(), R.string.get_group_member_failure, Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.memberContainer.setVisibility(View.VISIBLE);
        List<String> memberAccounts = new ArrayList();
        for (TeamMember member : result) {
            // The owner's account is stored on the activity, where OwnerFirstComparator reads it.
            // isSelfOwner is set when that account equals the logged-in one; it is only ever set
            // to true here, never cleared.
            if (member.getType() == TeamMemberType.Owner) {
                this.activity.ownerAccount = member.getAccount();
                if (this.activity.ownerAccount.equals(NimUIKit.getAccount())) {
                    this.activity.isSelfOwner = true;
                }
            }
            // The owner is added to the list as well, so every member's account reaches
            // addMembers.
            memberAccounts.add(member.getAccount());
        }
        this.activity.addMembers(memberAccounts, true);
    }
}
