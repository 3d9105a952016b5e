/*
 * Binds TeamEntity items to grid cells that show only a club avatar and name. Cells are recycled
 * through GridViewHolder, and the avatar URL comes from ClubConstant reading the entity's
 * extension string, keyed by its id.
 */
package com.jalratra.chesscircle.chat.team.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;
import com.netease.nim.uikit.chesscircle.ClubConstant;
import com.netease.nim.uikit.chesscircle.entity.TeamEntity;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;

/**
 * 我的圈子九宫格列表适配器
 */
public class ClubGridAdapter  extends ListBaseAdapter<TeamEntity> {

	private static final String TAG = "ClubAdapter";

	public ClubGridAdapter(Activity activity, ArrayList<TeamEntity> list) {
		super(activity.getApplicationContext(), list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GridViewHolder holder;
		// Inflates grid_club_item once per new cell and stores the holder as its tag; recycled
		// cells reuse it.
		if (convertView == null) {
			holder = new GridViewHolder();
			convertView = inflater.inflate(R.layout.grid_club_item, null);

			holder.headImage = (HeadImageView) convertView.findViewById(R.id.iv_club_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_club_info_name);

			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		// Reads through getItem with a cast instead of the list directly, so the base adapter's
		// getItem must return the TeamEntity at that position.
		TeamEntity item = (TeamEntity) getItem(position);

		// 群组头像
		holder.headImage.loadClubAvatarByUrl( item.getId(), ClubConstant.getClubExtAvatar(item.getExtension()), HeadImageView.DEFAULT_AVATAR_THUMB_SIZE);
		holder.nameView.setText(item.getName());

		return convertView;

	}


	protected final class GridViewHolder {
		public HeadImageView headImage;          // 群组头像
		public TextView nameView;               // 群组名
	}

}
