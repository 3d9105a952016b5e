/*
 * Shows the recent-conversation list below a fixed header that holds the add-friend row, the
 * app-message row and a red point. onCreateView builds the list and its adapter, registers the IM
 * and cache observers, then posts a loader. RecentContactsLoadCallback stores the loaded contacts
 * in loadedContacts and calls refreshContactList. That method moves them into recentContacts,
 * sorts them, reports the unread total, asks GameAction for the teams' games in progress and tells
 * the callback. The static helpers take the fragment explicitly and work on its recentContacts,
 * adapter and callback. onDestroyView undoes the registration made in onCreateView and releases
 * gameAction.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessage;
import com.jalratra.chesscircle.chat.badge.BadgeManager;
import com.jalratra.chesscircle.ui.action.GameAction;
import com.jalratra.chesscircle.ui.base.BaseFragment;
import com.jalratra.chesscircle.view.dialog.ActionDialog;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.viewholder.RecentContactAdapter;
import com.netease.nim.uikit.recent.viewholder.RecentViewHolder;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息页：最近会话列表（置顶、删除、未读数、群内进行中的牌局数）
 */
public class RecentContactsFragment extends BaseFragment {

    View rootView;
    ListView listView;
    View emptyView;
    View redPointView;
    /**
     * The adapter is built with this exact instance, so the list is always cleared and refilled in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    List<RecentContact> recentContacts = new ArrayList<RecentContact>();
    /**
     * Set by RecentContactsLoadCallback and consumed once: refreshContactList copies it and sets
     * it back to null, so a second refresh with no new load leaves recentContacts empty.
     */
    List<RecentContact> loadedContacts;
    boolean contactsLoaded;
    RecentContactAdapter adapter;
    RecentContactAdapter contactAdapter;
    RecentContactsCallback callback;
    Map<String, Integer> teamCountMap = new HashMap<String, Integer>();
    GameAction gameAction;

    /**
     * Each observer is created once with the fragment, so registerObservers(true) and
     * registerObservers(false) pass the same instances; unregistering needs the object that was
     * registered.
     */
    RecentContactsObserver recentContactsObserver = new RecentContactsObserver(this);
    RecentContactDeleteObserver deleteObserver = new RecentContactDeleteObserver(this);
    TeamDataChangedListener teamDataChangedListener = new TeamDataChangedListener(this);
    TeamMemberDataChangedListener teamMemberDataChangedListener = new TeamMemberDataChangedListener(this);
    FriendChangeListener friendChangeListener = new FriendChangeListener(this);
    UserInfoChangedListener userInfoChangedListener = new UserInfoChangedListener(this);
    MessageStatusObserver messageStatusObserver = new MessageStatusObserver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recent_contacts, container, false);
        listView = (ListView) rootView.findViewById(R.id.lv_recent_contacts);
        emptyView = rootView.findViewById(R.id.tv_recent_empty);
        // The header is inflated against listView for its layout params but not attached here;
        // addHeaderView below adds it as not selectable, so only its own rows' click listeners
        // react.
        View header = inflater.inflate(R.layout.header_recent_contacts, listView, false);
        redPointView = header.findViewById(R.id.iv_recent_red_point);
        header.findViewById(R.id.rl_recent_add_friend).setOnClickListener(new AddFriendClickListener(this));
        header.findViewById(R.id.rl_recent_app_message).setOnClickListener(new AppMessageEntryListener(this));
        // From here on, list positions are shifted by the header, which is why
        // refreshViewHolderByIndex adds getHeaderViewsCount() to a data index.
        listView.addHeaderView(header, null, false);

        // There is one view type: every row uses RecentViewHolder and every row is enabled.
        adapter = new RecentContactAdapter(getActivity(), recentContacts, new TAdapterDelegate() {
            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
                return RecentViewHolder.class;
            }

            @Override
            public boolean enabled(int position) {
                return true;
            }
        });
        // setCallback may run before the adapter exists; passing the stored callback here covers
        // that order.
        adapter.setCallback(callback);
        contactAdapter = adapter;
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new RecentListScrollListener(this));
        listView.setOnItemClickListener(new RecentItemClickListener(this));
        listView.setOnItemLongClickListener(new RecentItemLongClickListener(this));

        gameAction = new GameAction(getActivity(), null);
        registerObservers(true);
        // The load runs later on the main thread, after this method has returned the root view.
        listView.post(new RecentContactsLoader(this));
        return rootView;
    }

    /**
     * The message observers take the register flag directly, while TeamDataCache and
     * UserInfoHelper have separate register and unregister calls, hence the branch on the same
     * flag.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(recentContactsObserver, register);
        service.observeRecentContactDeleted(deleteObserver, register);
        service.observeMsgStatus(messageStatusObserver, register);
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendChangeListener, register);
        if (register) {
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataChangedListener);
            TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(teamMemberDataChangedListener);
            UserInfoHelper.registerObserver(userInfoChangedListener);
        } else {
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataChangedListener);
            TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(teamMemberDataChangedListener);
            UserInfoHelper.unregisterObserver(userInfoChangedListener);
        }
    }

    /**
     * Before onCreateView the callback is only stored and applied at adapter creation; afterwards
     * it also goes straight to the adapter.
     */
    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
        if (adapter != null) {
            adapter.setCallback(callback);
        }
    }

    /**
     * 首次加载完成：显示列表，查询各群进行中的牌局数
     */
    void refreshContactList() {
        recentContacts.clear();
        if (loadedContacts != null) {
            recentContacts.addAll(loadedContacts);
            loadedContacts = null;
        }
        // Passing true sorts, redraws and reports the new unread total, as the freshly loaded
        // contacts change it.
        refreshRecentContacts(this, true);
        gameAction.getPlayingList(recentContacts, new TeamCountLoadCallback(this));
        if (callback != null) {
            callback.onRecentContactsLoaded();
        }
    }

    /**
     * Linear search on the recent message id. It returns -1 when uuid is null or nothing matches;
     * e.g. if the second of three contacts matches, it returns 1.
     */
    static int findRecentIndex(RecentContactsFragment fragment, String uuid) {
        for (int i = 0; i < fragment.recentContacts.size(); i++) {
            if (uuid != null && uuid.equals(fragment.recentContacts.get(i).getRecentMessageId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 排序后刷新列表，需要时重新统计未读数
     */
    static void refreshRecentContacts(RecentContactsFragment fragment, boolean unreadChanged) {
        // The order comes from RecentContactComparator. With unreadChanged the unread path also
        // ends in checkEmpty, so both branches update the empty view.
        Collections.sort(fragment.recentContacts, new RecentContactComparator());
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        if (unreadChanged) {
            updateUnreadState(fragment, true);
        } else {
            fragment.checkEmpty();
        }
    }

    /**
     * With notify true and a callback set, the unread counts of all contacts are summed, e.g. 2, 0
     * and 5 give 7. With notify false nothing is reported; the list is re-sorted and redrawn
     * instead.
     */
    static void updateUnreadState(RecentContactsFragment fragment, boolean notify) {
        if (notify && fragment.callback != null) {
            int unread = 0;
            for (RecentContact contact : fragment.recentContacts) {
                unread += contact.getUnreadCount();
            }
            fragment.callback.onUnreadCountChange(unread);
        }
        if (!notify) {
            Collections.sort(fragment.recentContacts, new RecentContactComparator());
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
        fragment.checkEmpty();
    }

    /**
     * True only when every bit of tag is set, e.g. contact tag 3 with tag 1 gives true, contact
     * tag 2 gives false; bit 1L marks a pinned contact in showRecentContactOptions.
     */
    boolean hasTag(RecentContact contact, long tag) {
        return (contact.getTag() & tag) == tag;
    }

    static void addTag(RecentContactsFragment fragment, RecentContact contact, long tag) {
        contact.setTag(contact.getTag() | tag);
    }

    void removeTag(RecentContact contact, long tag) {
        contact.setTag(contact.getTag() & ~tag);
    }

    /**
     * 长按：置顶或取消置顶、删除会话
     */
    static void showRecentContactOptions(RecentContactsFragment fragment, RecentContact recent) {
        ActionDialog dialog = new ActionDialog(fragment.getActivity());
        dialog.setTitle(fragment.getString(R.string.recent_options_title));
        // The first action reads "untop" when bit 1L is already set and "top" otherwise;
        // RecentTopListener acts on the contact.
        dialog.addAction(fragment.getString(fragment.hasTag(recent, 1L) ? R.string.recent_untop : R.string.recent_top),
                new RecentTopListener(fragment, recent));
        dialog.addAction(fragment.getString(R.string.recent_delete), new RecentDeleteListener(fragment, recent));
        dialog.show();
    }

    /**
     * index is a position in recentContacts; the header count is added to get the ListView
     * position. When detached, getActivity() is null and nothing runs.
     */
    void refreshViewHolderByIndex(int index) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new RecentViewHolderRefresher(this, index + listView.getHeaderViewsCount()));
        }
    }

    /**
     * The empty view is visible only when recentContacts is empty; the adapter is notified in both
     * cases.
     */
    void checkEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(recentContacts.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onSystemMessageChanged() {
        refreshRedPoint();
    }

    /**
     * 新的应用消息：应用消息角标已计数，刷新红点
     */
    public void onAppMessage(AppMessage message) {
        refreshRedPoint();
    }

    public void onNewMessages() {
        refreshRecentContacts(this, true);
    }

    /**
     * 系统通知、俱乐部申请等有未读时显示红点
     */
    public void refreshRedPoint() {
        // Before onCreateView redPointView is null, so calls made then do nothing; the point shows
        // when BadgeManager's last count is above 0.
        if (redPointView != null) {
            redPointView.setVisibility(BadgeManager.getInstance().getLastCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must mirror registerObservers(true) in onCreateView, or the SDK and caches keep calling
        // observers that hold this fragment.
        registerObservers(false);
        gameAction.release();
    }
}
