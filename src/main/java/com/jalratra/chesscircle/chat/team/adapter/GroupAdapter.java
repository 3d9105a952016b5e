/*
 * Binds Team objects to group rows showing a group head view and a name. When a team has no usable
 * name, getView asks TeamHelper.getTeamNameByMember for one by team id, otherwise it shows the
 * stored name. The head view is only given the group id and loads its own image.
 */
package com.jalratra.chesscircle.chat.team.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;
import com.netease.nim.uikit.chesscircle.view.GroupHeadView;
import com.netease.nim.uikit.team.helper.TeamHelper;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;

/**
 * 我的群组列表适配器
 */
public class GroupAdapter extends ListBaseAdapter<Team> {

	private static final String TAG = "GroupAdapter";

	public GroupAdapter(Context context, ArrayList<Team> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.list_group_item, null);

			holder.groupHeadView = (GroupHeadView) convertView.findViewById(R.id.mGroupHeadView);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_group_name);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		Team item = list.get(position);

		String teamName = item.getName();
		// An empty name or one that is exactly a single space counts as missing; e.g. " " falls
		// back to TeamHelper, while two spaces are shown as they are.
		if (TextUtils.isEmpty(teamName) || teamName.equals(" ")) {
			String name = TeamHelper.getTeamNameByMember(item.getId());
			holder.nameView.setText(name);
		} else {
			holder.nameView.setText(item.getName());
		}

		// 群组头像
		holder.groupHeadView.setGroupId(item.getId());

		return convertView;

	}


	protected final class GroupViewHolder {
		GroupHeadView groupHeadView;        // 群组头像
		public TextView nameView;           // 群组名

	}

}
