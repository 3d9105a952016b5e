/*
 * Grid adapter that shows game-room members as avatar tiles. getView chooses one of three
 * renderings for each list entry: a null entry becomes a placeholder dot that does not respond to
 * clicks, an ADD-mode entry becomes the add tile, and a NORMAL entry shows its avatar, an owner
 * badge when its icon is "owner", and a member click handler. Clicks go through
 * AddMemberClickListener and MemberClickListener, and both call the MemberClickCallback held here.
 */
package com.jalratra.chesscircle.chat.session.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.team.model.TeamMember2;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * gameRoom成员展示适配器
 */
public class GameMemberAvatarAdapter extends ListBaseAdapter<TeamMember2> {

	/**
	 * Receives tile clicks: onAddClick for the add tile, and onMemberClick with the member's name
	 * for a member tile.
	 */
	public interface MemberClickCallback {
		void onAddClick();
		void onMemberClick(String uid);
	}

	/**
	 * Package-visible so that both click listeners can read it at click time; a null value turns
	 * every click into a no-op.
	 */
	MemberClickCallback clickMemberCallback;

	public GameMemberAvatarAdapter(Context context, ArrayList<TeamMember2> list, MemberClickCallback clickMemberCallback) {
		super(context, list);
		this.clickMemberCallback = clickMemberCallback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled views reuse the ViewHolder stored in their tag, so each branch below must reset
		// every view it touches.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_member_item, null);
			holder.avatar = (HeadImageView) convertView.findViewById(R.id.contact_select_area_image);
			holder.creatorIcon = (ImageView) convertView.findViewById(R.id.iv_creator);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TeamMember2 item = list.get(position);
		if (item == null) {
			holder.avatar.setBackgroundResource(R.drawable.nim_contact_select_dot_avatar);
			holder.avatar.setImageDrawable(null);
			holder.creatorIcon.setVisibility(View.GONE);
			// Clearing the listener stops a recycled member tile from staying clickable once it
			// shows a placeholder.
			holder.avatar.setOnClickListener(null);
		}else {
			if (item.getMode() == TeamMember2.EditMode.ADD) {
				holder.avatar.setBackgroundResource(R.drawable.team_member_add_selector);
				holder.avatar.setImageDrawable(null);
				holder.creatorIcon.setVisibility(View.GONE);
				// A new listener is created on each bind, and it reads the callback only when
				// clicked.
				holder.avatar.setOnClickListener(new AddMemberClickListener(this));
			} else if (item.getMode() == TeamMember2.EditMode.NORMAL) {
				// The member's name is the account whose avatar is loaded, and it is also the
				// value onMemberClick receives.
				holder.avatar.loadBuddyAvatar(item.getName());
				if(!TextUtils.isEmpty(item.getIcon()) && item.getIcon().equals("owner")) {
					holder.creatorIcon.setVisibility(View.VISIBLE);
				}else {
					holder.creatorIcon.setVisibility(View.GONE);
				}
				holder.avatar.setOnClickListener(new MemberClickListener(this, item));
			}
		}
		return convertView;
	}

	public TeamMember2 remove(int position) {
		return list.remove(position);
	}

	public List<TeamMember2> getSelectedMember() {
		// Returns a view backed by the list that covers every entry except the last. The list must
		// hold at least one entry, because an empty list gives subList(0, -1), which throws.
		return list.subList(0, list.size() - 1);
	}

	class ViewHolder {
		HeadImageView avatar;
		ImageView creatorIcon;
	}


}
