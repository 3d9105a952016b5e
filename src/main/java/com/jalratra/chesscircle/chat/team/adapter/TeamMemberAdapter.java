/*
 * Fills a grid of team members in which each cell is either a person or a control cell (add, enter
 * delete mode, finish), chosen by the mode stored on the TeamMember2 itself. The adapter's own
 * mode decides whether person cells show a remove mark. Clicks go to small listener classes that
 * receive the adapter and read its callbacks and listener back from it. The current account never
 * gets a remove mark.
 */
package com.jalratra.chesscircle.chat.team.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.team.model.TeamMember2;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.List;

/**
 * 群成员宫格：成员头像和名字，末尾是添加、删除按钮；删除模式下成员头像带删除标记
 */
public class TeamMemberAdapter extends ListBaseAdapter<TeamMember2> {

    /**
     * Adapter-wide editing state, separate from each member cell's own mode.
     */
    public enum TeamMemberMode {
        NORMAL,
        DELETE
    }

    public interface AddMemberCallback {
        void onAddMember();
    }

    public interface RemoveMemberCallback {
        void onRemoveMember(String account);
    }

    public interface TeamMemberHolderEventListener {
        void onMemberClick(String account);
    }

    public interface MemberAddListener {
        void onMemberAddClick(String account);
    }

    public interface MemberInviteListener {
        void onInvite();
    }

    public interface MemberSelectListener {
        void onSelect(String account);
    }

    /**
     * Starts in NORMAL, so no remove marks show until setMode(DELETE); setMode itself does not
     * call notifyDataSetChanged, so the change shows on the next redraw.
     */
    private TeamMemberMode mode = TeamMemberMode.NORMAL;
    private final AddMemberCallback addMemberCallback;
    private final RemoveMemberCallback removeMemberCallback;
    public TeamMemberHolderEventListener mTeamMemberHolderEventListener;

    public TeamMemberAdapter(Context context, List<TeamMember2> list, AddMemberCallback addMemberCallback,
                             RemoveMemberCallback removeMemberCallback, TeamMemberHolderEventListener listener) {
        super(context, list);
        this.addMemberCallback = addMemberCallback;
        this.removeMemberCallback = removeMemberCallback;
        this.mTeamMemberHolderEventListener = listener;
    }

    public TeamMemberMode getMode() {
        return mode;
    }

    public void setMode(TeamMemberMode mode) {
        this.mode = mode;
    }

    /**
     * False for a null account; otherwise compares with the account ChatCache holds.
     */
    public boolean isSelf(String account) {
        return account != null && account.equals(ChatCache.getAccount());
    }

    public AddMemberCallback getAddMemberCallback() {
        return addMemberCallback;
    }

    public RemoveMemberCallback getRemoveMemberCallback() {
        return removeMemberCallback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.team_member_item, parent, false);
        }
        HeadImageView head = (HeadImageView) convertView.findViewById(R.id.imgHead);
        TextView name = (TextView) convertView.findViewById(R.id.lblNickname);
        ImageView delete = (ImageView) convertView.findViewById(R.id.imgSelect);
        TeamMember2 member = list.get(position);
        // Hidden first because a recycled view may still carry the mark from a cell it showed
        // before; only the default branch turns it back on.
        delete.setVisibility(View.GONE);
        // ADD, DELETE and FINISH cells are controls drawn from fixed icons and strings; every
        // other mode is treated as a real member whose name field holds the account.
        switch (member.getMode()) {
            case ADD:
                head.setImageResource(R.mipmap.icon_team_member_add);
                name.setText(R.string.add);
                convertView.setOnClickListener(new AddMemberClickListener(this));
                break;
            case DELETE:
                head.setImageResource(R.mipmap.icon_edit_delete);
                name.setText(R.string.remove);
                convertView.setOnClickListener(new DeleteModeClickListener(this));
                break;
            case FINISH:
                head.setImageResource(R.mipmap.icon_edit_delete);
                name.setText(R.string.finish);
                convertView.setOnClickListener(new NormalModeClickListener(this));
                break;
            default:
                head.loadBuddyAvatar(member.getName());
                name.setText(NimUserInfoCache.getInstance().getUserDisplayName(member.getName()));
                // Removal is offered only in DELETE mode and never for the user's own account: in
                // DELETE mode your own cell stays unmarked while the others show the mark.
                boolean canRemove = mode == TeamMemberMode.DELETE && !isSelf(member.getName());
                delete.setVisibility(canRemove ? View.VISIBLE : View.GONE);
                if (canRemove) {
                    delete.setOnClickListener(new TeamMemberRemoveListener(this, member.getName()));
                }
                // The click listener is replaced on every bind, so a recycled view never keeps the
                // handler of its previous cell; canRemove and the member are captured at bind
                // time.
                convertView.setOnClickListener(new TeamMemberClickListener(this, canRemove, member));
                break;
        }
        return convertView;
    }
}
