/*
 * Binds Team objects to club rows, each showing avatar, name, member count against the club limit
 * and region, with a message button for clubs the current account created. getView reuses rows
 * through ClubViewHolder. The search constructor together with setKeyWord switches to search mode,
 * where the first match of the keyword in a name is coloured and the message button is hidden. The
 * area id and avatar both come from the team's extServer string through ClubConstant. Tapping the
 * message button clears its new-message icon and opens MessageVerifyActivity for that team.
 */
package com.jalratra.chesscircle.chat.team.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.msg.activity.MessageVerifyActivity;
import com.jalratra.chesscircle.chat.msg.helper.NewMessageChecker;
import com.jalratra.chesscircle.chat.region.db.RegionDBTools;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;
import com.netease.nim.uikit.chesscircle.ClubConstant;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;

/**
 * 我的圈子列表适配器
 */
public class ClubAdapter extends ListBaseAdapter<Team> {

    private static final String TAG = "ClubAdapter";

    /**
     * Fixed at construction; when true, names may be highlighted and the creator message button is
     * never shown.
     */
    private boolean isSearch = false;
    private Activity activity;
    private String keyWord;

    /**
     * Passes the application context to the base adapter but keeps the Activity, since
     * MessageVerifyClickListener starts activities from it.
     */
    public ClubAdapter(Activity activity, ArrayList<Team> list) {
        super(activity.getApplicationContext(), list);
        this.activity = activity;
    }

    public ClubAdapter(Activity activity, ArrayList<Team> list, boolean isSearch) {
        super(activity.getApplicationContext(), list);
        this.activity = activity;
        this.isSearch = isSearch;
    }

    /**
     * 搜索时名称里的关键字高亮
     */
    public void setKeyWord(String keyWord) {
        // Storing the keyword and calling notifyDataSetChanged makes visible rows rebind with the
        // new highlight.
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ClubViewHolder holder;
        // A new row is inflated and its child views looked up once, then the holder is stored as
        // the view tag so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ClubViewHolder();
            convertView = inflater.inflate(R.layout.list_club_item, null);

            holder.headImage = (HeadImageView) convertView.findViewById(R.id.iv_club_head);
            holder.messageButton = (ImageView) convertView.findViewById(R.id.btn_club_message);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_club_info_name);
            holder.memberCountView = (TextView) convertView.findViewById(R.id.tv_club_info_member_count);
            holder.areaView = (TextView) convertView.findViewById(R.id.tv_club_info_area);
            holder.introduceView = (TextView) convertView.findViewById(R.id.tv_club_info_introduce);

            convertView.setTag(holder);
        } else {
            holder = (ClubViewHolder) convertView.getTag();
        }

        Team item = list.get(position);

        String name = item.getName();
        // Highlights only when searching, the keyword is non-empty and the name contains it; every
        // other case shows the plain name.
        if (isSearch && !TextUtils.isEmpty(keyWord) && name != null && name.contains(keyWord)) {
            SpannableString text = new SpannableString(name);
            // Only the first occurrence is coloured: for name "Chess Club Club" and keyword
            // "Club", indexOf gives 6 and the orange span covers 6 to 10, leaving the second match
            // plain.
            int start = name.indexOf(keyWord);
            text.setSpan(new ForegroundColorSpan(Color.rgb(0xFF, 0x98, 0x00)), start, start + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.nameView.setText(text);
        } else {
            holder.nameView.setText(name);
        }
        // Shows the current count over the limit ClubConstant derives from the team, e.g. a count
        // of 12 and a limit of 50 give "12/50".
        holder.memberCountView.setText(item.getMemberCount() + "/" + ClubConstant.getClubMemberLimit(item));
        if(!TextUtils.isEmpty(item.getIntroduce())) {
            holder.introduceView.setText(item.getIntroduce());
        }
        holder.introduceView.setVisibility(View.GONE);
        if (!isSearch) {
            //是否是群创建人
            if (item.getCreator().equals(ChatCache.getAccount())) {//如果是自己创建的圈子
                holder.messageButton.setVisibility(View.VISIBLE);
                // A new listener is attached on every bind, so a recycled row opens the team at
                // its current position.
                holder.messageButton.setOnClickListener(new MessageVerifyClickListener(position, holder.messageButton));
                holder.messageButton.setImageResource(R.drawable.btn_club_message);
                // Picks the badged icon when NewMessageChecker reports new messages for this team
                // id.
                if(NewMessageChecker.hasNewMessage(context, item.getId())) {
                    holder.messageButton.setImageResource(R.drawable.btn_club_message_new);
                } else {
                    holder.messageButton.setImageResource(R.drawable.btn_club_message);
                }
            } else {
                holder.messageButton.setVisibility(View.GONE);
            }
        } else {
            holder.messageButton.setVisibility(View.GONE);
        }

        String extServer = item.getExtServer();
        Log.d(TAG, "extServer :" + extServer);

        //加载地区
        int areaId = ClubConstant.getClubExtAreaId(extServer);
        // An area id of 0 skips the region lookup, and the area text is cleared.
        if (areaId != 0) {
            String cityString = "";
            cityString = RegionDBTools.getFullName(Integer.valueOf(areaId).intValue(), " ");
            holder.areaView.setText(cityString);
        } else {
            holder.areaView.setText("");
        }

        // 群组头像
        holder.headImage.loadClubAvatarByUrl(item.getId(), ClubConstant.getClubExtAvatar(extServer), HeadImageView.DEFAULT_AVATAR_THUMB_SIZE);

        return convertView;

    }


    /**
     * Caches the row's child views; fields are filled once at inflation and read on every later
     * bind.
     */
    protected final class ClubViewHolder {
        public HeadImageView headImage;     //圈子头像
        public ImageView messageButton;     //消息标志
        public TextView nameView;           //圈子昵称
        public TextView memberCountView;    //成员数量
        public TextView areaView;           //地区
        public TextView introduceView;      //简介
    }

    //点击通知
    public class MessageVerifyClickListener implements View.OnClickListener {

        int position;
        ImageView messageIcon;

        public MessageVerifyClickListener(int position, ImageView messageIcon) {
            this.position = position;
            this.messageIcon = messageIcon;
        }



        @Override
        public void onClick(View view) {
            // Resetting the icon first drops the new-message badge at once, before the verify
            // screen opens.
            messageIcon.setImageResource(R.drawable.btn_club_message);
            // The team is read through getItem at click time, so it reflects the list contents
            // then rather than at bind.
            Team team = (Team)getItem(position);
            Intent intent = new Intent(activity, MessageVerifyActivity.class);
            intent.putExtra("message_type", 3);
            intent.putExtra("team_id", team.getId());
            activity.startActivity(intent);
        }
    }

}
