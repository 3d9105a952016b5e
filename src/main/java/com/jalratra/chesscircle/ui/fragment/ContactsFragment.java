/*
 * Shows the friend list with a header of verify and apply entries and a footer for the friend
 * count. onCreateView builds the list, registers observers for friend data, user info, system
 * messages and chat system messages, and does a first refresh; onDestroyView unregisters them all
 * and clears the handler's queue. refresh runs one reload at a time: a change that arrives during
 * a load only sets reloadRequested, so one more reload follows instead of several stacking up.
 * Unread badges are reset from NewMessageChecker on every resume.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.MessageDataCache;
import com.jalratra.chesscircle.chat.contact.activity.FriendItemClickListener;
import com.jalratra.chesscircle.chat.msg.helper.NewMessageChecker;
import com.jalratra.chesscircle.ui.base.BaseFragment;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nim.uikit.contact.core.query.IContactDataProvider;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录页：好友列表与好友数，新的好友验证、俱乐部申请提示
 */
public class ContactsFragment extends BaseFragment {

    /** 列表上方的功能行（新的朋友、群组等） */
    interface FuncItemProvider {
        /**
         * Returns the rows shown above the friends, such as new friends and groups.
         */
        List<AbsContactItem> onGetFuncItems();
    }

    /**
     * 加载中又有变化时记下，加载完再加载一次
     */
    static class ContactsLoader {
        /**
         * True from the moment refresh starts a load until resetReload clears it.
         */
        boolean loading;
        /**
         * Records that refresh was called while a load was running.
         */
        boolean reloadRequested;

        /**
         * Read after a load so the caller knows whether one more refresh is needed.
         */
        boolean shouldContinueReload() {
            return reloadRequested;
        }

        /**
         * Clears both flags together, so the next refresh starts a fresh load.
         */
        void resetReload() {
            loading = false;
            reloadRequested = false;
        }
    }

    /**
     * 好友列表数据：我的好友，显示名来自用户资料缓存
     */
    public static class FriendsProvider implements IContactDataProvider {
        @Override
        public List<AbsContactItem> provide(String query) {
            // Matching is a case-sensitive substring test on the display name; a null or empty
            // query returns every friend.
            List<AbsContactItem> items = new ArrayList<AbsContactItem>();
            for (final String account : FriendDataCache.getInstance().getMyFriendAccounts()) {
                // The name is read once here and captured in the row, so a later name change needs
                // another provide call to show.
                final String name = NimUserInfoCache.getInstance().getUserDisplayName(account);
                if (TextUtils.isEmpty(query) || name.contains(query)) {
                    items.add(new ContactItem(new IContact() {
                        @Override
                        public String getContactId() {
                            return account;
                        }

                        @Override
                        public String getDisplayName() {
                            return name;
                        }
                    }));
                }
            }
            return items;
        }
    }

    View rootView;
    ListView listView;
    TextView contactsNumText;
    View verifyView;
    View applyView;
    FuncItemProvider funcItemProvider;
    ContactListAdapter adapter;
    ContactsLoader contactsLoader = new ContactsLoader();
    Handler handler;

    FriendDataObserver friendDataObserver = new FriendDataObserver(this);
    UserInfoChangeObserver userInfoChangeObserver = new UserInfoChangeObserver(this);
    ContactsSystemMessageObserver systemMessageObserver = new ContactsSystemMessageObserver(this);
    ChatSystemMessageListener chatSystemMessageListener = new ChatSystemMessageListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contacts, container, false);
        listView = (ListView) rootView.findViewById(R.id.lv_contacts);
        rootView.findViewById(R.id.tv_contacts_menu).setOnClickListener(new ContactsMenuClickListener(this));
        View header = inflater.inflate(R.layout.header_contacts, listView, false);
        verifyView = header.findViewById(R.id.iv_contacts_verify_point);
        applyView = header.findViewById(R.id.iv_contacts_apply_point);
        // Entry type 1 here and 2 below are the same ids that onResume passes to NewMessageChecker
        // for each badge.
        header.findViewById(R.id.rl_contacts_verify).setOnClickListener(new VerifyEntryClickListener(this, 1));
        header.findViewById(R.id.rl_contacts_apply).setOnClickListener(new VerifyEntryClickListener(this, 2));
        // Passing false keeps the header from being clicked as a list item.
        listView.addHeaderView(header, null, false);
        View footer = inflater.inflate(R.layout.layout_contact_count, listView, false);
        contactsNumText = (TextView) footer.findViewById(R.id.tv_contacts_num);
        // The footer is also not selectable; it holds the friend-count text.
        listView.addFooterView(footer, null, false);

        adapter = new ContactListAdapter(this, getActivity(), new ContactGroupStrategy(), new FriendsProvider());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FriendItemClickListener(getActivity()));

        // true registers and the false call in onDestroyView unregisters, so the two must stay
        // paired with the same observer instances.
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataObserver, true);
        UserInfoHelper.registerObserver(userInfoChangeObserver);
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver, true);
        MessageDataCache.getInstance().addListener(chatSystemMessageListener);
        // Must come after the adapter is set, because refresh queries it.
        refresh();
        return rootView;
    }

    /**
     * 看过或处理过验证消息回来：红点跟着各类余下的未读
     */
    @Override
    public void onResume() {
        super.onResume();
        // Badges show only when unread items of that type remain, so going back after handling
        // requests hides them.
        verifyView.setVisibility(NewMessageChecker.getUnreadCount(getActivity(), 1) > 0 ? View.VISIBLE : View.GONE);
        applyView.setVisibility(NewMessageChecker.getUnreadCount(getActivity(), 2) > 0 ? View.VISIBLE : View.GONE);
    }

    Handler getHandler() {
        if (handler == null) {
            // Bound to the main looper, so posted reload tasks run on the UI thread.
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * 重新加载好友；正在加载时只记下，加载完再来一次
     */
    public void refresh() {
        // Example: three changes during one load set the flag once and give a single follow-up
        // load, not three.
        if (contactsLoader.loading) {
            contactsLoader.reloadRequested = true;
            return;
        }
        contactsLoader.loading = true;
        adapter.query(null);
        // Posted to run after the current event, not inline.
        getHandler().post(new ContactsReloadTask(this));
    }

    void updateContactsView() {
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * accounts may be null and is logged as 0.
     */
    static void onContactsChanged(ContactsFragment fragment, List<String> accounts, String event, boolean reload) {
        Log.i("CONTACT", event + " " + (accounts == null ? 0 : accounts.size()));
        // Skipped when the fragment is detached, since refresh works on the adapter and views.
        if (fragment.isAdded()) {
            fragment.refresh();
        }
    }

    static void onReloadFinished(ContactsFragment fragment, boolean continueReload) {
        // A follow-up reload starts only if a change came in during the load and the fragment is
        // still attached.
        if (continueReload && fragment.isAdded()) {
            fragment.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataObserver, false);
        UserInfoHelper.unregisterObserver(userInfoChangeObserver);
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver, false);
        MessageDataCache.getInstance().removeListener(chatSystemMessageListener);
        // Drops pending reload tasks so none run against the destroyed views.
        getHandler().removeCallbacksAndMessages(null);
    }
}
