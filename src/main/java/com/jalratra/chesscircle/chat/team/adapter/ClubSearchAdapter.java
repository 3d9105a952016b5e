/*
 * Binds club entries to rows showing avatar, name, member count, region and slogan, with most
 * fields read from the JSON extension string each club carries. When the adapter is built for
 * search, setKeyWord stores the keyword and redraws the list so names pass through
 * StringUtils.highlight; otherwise names show plain. The message button of the shared row layout
 * is hidden on every row.
 */
package com.jalratra.chesscircle.chat.team.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.util.StringUtils;
import com.jalratra.chesscircle.chat.region.db.RegionDBTools;
import com.netease.nim.uikit.chesscircle.ClubConstant;
import com.netease.nim.uikit.chesscircle.entity.TeamEntity;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;

import org.json.JSONObject;

import java.util.List;

/**
 * 俱乐部搜索结果：头像、名称（关键字高亮）、人数、地区、简介
 */
public class ClubSearchAdapter extends ListBaseAdapter<TeamEntity> {

    private final boolean isSearch;
    private String keyWord;

    public ClubSearchAdapter(Activity activity, List<TeamEntity> list) {
        this(activity, list, false);
    }

    public ClubSearchAdapter(Activity activity, List<TeamEntity> list, boolean isSearch) {
        super(activity, list);
        this.isSearch = isSearch;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_club_item, parent, false);
        }
        TeamEntity team = list.get(position);
        JSONObject ext;
        try {
            // An extension that fails to parse falls back to an empty object, so the opt reads
            // below give defaults: count 0, the default member limit and an empty slogan. With
            // count 12 and limit 50 the count text reads 12/50.
            ext = new JSONObject(team.getExtension());
        } catch (Exception e) {
            ext = new JSONObject();
        }
        HeadImageView head = (HeadImageView) convertView.findViewById(R.id.iv_club_head);
        head.loadClubAvatarByUrl(team.getId(), ClubConstant.getClubExtAvatar(team.getExtension()), HeadImageView.DEFAULT_AVATAR_THUMB_SIZE);
        ((TextView) convertView.findViewById(R.id.tv_club_info_name)).setText(highlight(team.getName()));
        ((TextView) convertView.findViewById(R.id.tv_club_info_member_count)).setText(
                ext.optInt("count") + "/" + ext.optInt(ClubConstant.EXT_MEMBER_LIMIT, ClubConstant.CLUB_MEMBER_LIMIT_DEFAULT));
        // An area id of 0 or below means no region and leaves the area text empty; a positive id
        // is expanded by RegionDBTools into a full name joined with spaces.
        int areaId = ClubConstant.getClubExtAreaId(team.getExtension());
        ((TextView) convertView.findViewById(R.id.tv_club_info_area)).setText(areaId > 0 ? RegionDBTools.getFullName(areaId, " ") : "");
        ((TextView) convertView.findViewById(R.id.tv_club_info_introduce)).setText(ext.optString("slogan"));
        convertView.findViewById(R.id.btn_club_message).setVisibility(View.GONE);
        return convertView;
    }

    private CharSequence highlight(String name) {
        // Outside search mode the keyword is ignored even if one was set.
        return isSearch ? StringUtils.highlight(name, keyWord) : name;
    }
}
