/*
 * Binds TeamMember entries to contact-style rows showing avatar, display name, an owner badge, a
 * label on the signed-in user's own row and, in remove mode, a delete button. Names come from
 * NimUserInfoCache when the user is cached, falling back to the raw account id. showRemoveMode
 * sets a shared flag and redraws, and getView reads that flag for each row, so all visible rows
 * switch mode together.
 */
package com.jalratra.chesscircle.chat.team.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;

public class ClubMemberAdapter extends ListBaseAdapter<TeamMember> {


    /**
     * Remove-mode flag; set through showRemoveMode so a redraw follows each change.
     */
    boolean isShowRemove = false;
    public ClubMemberAdapter(Context context, ArrayList<TeamMember> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MemberViewHolder holder;
        if (convertView == null) {
            holder = new MemberViewHolder();
            // Reuses the phone contact row layout; its action button is hidden for every member
            // below.
            convertView = inflater.inflate(R.layout.list_phonecontact_item, null);

            holder.contactLayout = (LinearLayout) convertView.findViewById(R.id.ll_contact);
            holder.headImage = (HeadImageView) convertView.findViewById(R.id.contacts_item_head);
            holder.ownerIcon = (ImageView) convertView.findViewById(R.id.iv_owner);
            holder.deleteButton = (ImageView)convertView.findViewById(R.id.btn_member_delete);
            holder.actionButton = (TextView)convertView.findViewById(R.id.btn_contact_action);
            holder.nameView = (TextView) convertView.findViewById(R.id.contacts_item_name);
            holder.descView = (TextView) convertView.findViewById(R.id.contacts_item_desc);
            holder.myselfLabel = (TextView) convertView.findViewById(R.id.tv_club_myself);

            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }

        TeamMember item = list.get(position);


        // A null result means the user is not cached, and the row shows the account id as its
        // name.
        NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(item.getAccount());
        if(user != null) {
            holder.nameView.setText(NimUserInfoCache.getInstance().getUserDisplayName(item.getAccount()));
            if (!TextUtils.isEmpty(user.getSignature())) {
                holder.descView.setVisibility(View.VISIBLE);
                holder.descView.setText(user.getSignature());
            } else {
                holder.descView.setVisibility(View.GONE);
            }
        } else {
            holder.nameView.setText(item.getAccount());
            holder.descView.setVisibility(View.GONE);
        }
        holder.descView.setVisibility(View.GONE);
        // The avatar is loaded by account whether or not the user info was cached.
        holder.headImage.loadBuddyAvatar(item.getAccount());

        //群主头像标记
        if(item.getType() == TeamMemberType.Owner) {
            // Only members of type Owner get the badge; any other type hides it, which matters
            // because a recycled row may still show a previous owner's badge.
            holder.ownerIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ownerIcon.setVisibility(View.GONE);
        }
        holder.actionButton.setVisibility(View.GONE);

        //如果是自己
        if(item.getAccount().equals(ChatCache.getAccount())) {
            // Compares the member's account with ChatCache.getAccount(), so the signed-in user's
            // row gets the label.
            holder.myselfLabel.setVisibility(View.VISIBLE);
        } else {
            holder.myselfLabel.setVisibility(View.GONE);
        }

        //删除模式
        if(isShowRemove && !ChatCache.getAccount().equals(item.getAccount())) {
            // The delete button shows only in remove mode and never on the signed-in user's own
            // row, so the list offers no way to remove oneself.
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Calls notifyDataSetChanged after setting the flag so visible rows rebind with or without
     * delete buttons.
     */
    public void showRemoveMode(boolean state) {
        isShowRemove = state;
        notifyDataSetChanged();
    }

    public boolean isRemoveMode() {
        return isShowRemove;
    }


    protected final class MemberViewHolder {
        private LinearLayout contactLayout;
        private HeadImageView headImage;
        ImageView ownerIcon;
        ImageView deleteButton;
        public TextView actionButton;
        public TextView nameView;
        public TextView descView;
        public TextView myselfLabel;

    }
}
