/*
 * Click handler bound to one member tile that reports the member's name to the adapter's callback.
 */
package com.jalratra.chesscircle.chat.session.adapter;

import android.view.View;

import com.jalratra.chesscircle.chat.team.model.TeamMember2;

/**
 * 点击成员
 */

class MemberClickListener implements View.OnClickListener {

	final GameMemberAvatarAdapter adapter;
	final TeamMember2 member;

	MemberClickListener(GameMemberAvatarAdapter adapter, TeamMember2 member) {
		this.adapter = adapter;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		// The member is fixed when the tile is bound; if the callback is null, the click does
		// nothing.
		if (adapter.clickMemberCallback != null) {
			adapter.clickMemberCallback.onMemberClick(member.getName());
		}
	}

}
