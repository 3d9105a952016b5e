// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.recent.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.chesscircle.ClubConstant;
import com.netease.nim.uikit.chesscircle.TeamGameStatusCache;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

/** A recent conversation: avatar, name, digest of the last message, time, unread count, running games. */
public class RecentViewHolder extends TViewHolder {

    protected RecentContact recent;
    protected HeadImageView imgHead;
    protected TextView tvNickname;
    protected TextView tvMessage;
    protected TextView tvDatetime;
    protected TextView tvUnread;
    protected TextView tvGameCount;

    @Override
    protected int getResId() {
        return R.layout.nim_recent_contact_list_item;
    }

    @Override
    protected void inflate() {
        imgHead = findView(R.id.img_head);
        tvNickname = findView(R.id.tv_nickname);
        tvMessage = findView(R.id.tv_message);
        tvDatetime = findView(R.id.tv_date_time);
        tvUnread = findView(R.id.unread_number_tip);
        tvGameCount = findView(R.id.tv_game_count);
    }

    @Override
    protected void refresh(Object item) {
        recent = (RecentContact) item;
        refreshCurrentItem();
    }

    public void refreshCurrentItem() {
        String id = recent.getContactId();
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            Team team = TeamDataCache.getInstance().getTeamById(id);
            tvNickname.setText(TeamDataCache.getInstance().getTeamName(id));
            imgHead.loadClubAvatarByUrl(id, team == null ? null : ClubConstant.getClubExtAvatar(team.getExtServer()),
                    HeadImageView.DEFAULT_AVATAR_THUMB_SIZE);
        } else {
            tvNickname.setText(NimUserInfoCache.getInstance().getUserDisplayName(id));
            imgHead.loadBuddyAvatar(id);
        }
        tvMessage.setText(getContent());
        tvDatetime.setText(TimeUtil.getTimeShowString(recent.getTime(), true));
        int unread = recent.getUnreadCount();
        tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        int games = recent.getSessionType() == SessionTypeEnum.Team ? TeamGameStatusCache.getTeamGameCount(id) : 0;
        tvGameCount.setVisibility(games > 0 ? View.VISIBLE : View.GONE);
        tvGameCount.setText(context.getString(R.string.nim_recent_game_count, games));
    }

    /** The digest of the last message; the app's callback names custom and tip messages. */
    protected String getContent() {
        RecentContactsCallback callback = adapter instanceof RecentContactAdapter
                ? ((RecentContactAdapter) adapter).getCallback() : null;
        String digest = null;
        MsgTypeEnum type = recent.getMsgType();
        if (type == MsgTypeEnum.custom && callback != null) {
            digest = callback.getDigestOfAttachment(recent.getAttachment());
        } else if (type == MsgTypeEnum.tip && callback != null) {
            digest = callback.getDigestOfTipMsg(recent);
        } else if (type == MsgTypeEnum.audio) {
            digest = context.getString(R.string.nim_recent_audio);
        }
        if (TextUtils.isEmpty(digest)) {
            digest = recent.getContent();
        }
        if (TextUtils.isEmpty(digest) && type == MsgTypeEnum.custom) {
            digest = context.getString(R.string.nim_recent_custom);
        }
        return digest == null ? "" : digest;
    }
}
