/*
 * Shows the user's friends with a count footer and keeps the list current. reloadFriends starts an
 * adapter query and marks a load as running. reloadOnChange either posts a reload at once or,
 * while a load runs, only notes that another is needed. onDataLoaded ends the run and posts that
 * follow-up. Friend and user-info observers are registered in onCreate and removed in onDestroy,
 * and the friend status request runs alongside through FriendsListLoadCallback.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.model.GamingAccount;
import com.jalratra.chesscircle.ui.action.FriendRelationAction;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.ui.fragment.ContactsFragment;
import com.jalratra.chesscircle.view.ContactCountView;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.uinfo.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的好友：好友列表（在牌局中的好友带标记）和好友数，好友或资料变化时重新载入
 */
public class FriendsListActivity extends BaseActivity {

    /** 列表上方的功能项 */
    public interface ContactsCustomization {
        List<AbsContactItem> onGetFuncItems();
    }

    /** 载入中又有变化时，载完再载一次 */
    static class ReloadControl {
        boolean reloading;
        boolean requested;

        boolean shouldContinueReload() {
            return requested;
        }

        void reset() {
            reloading = false;
            requested = false;
        }
    }

    FriendsListAdapter adapter;
    ContactCountView countView;
    ContactsCustomization contactsCustomization;
    ArrayList<GamingAccount> gamingAccounts = new ArrayList<>();
    final ReloadControl reloadControl = new ReloadControl();
    FriendRelationAction friendAction;

    private final FriendDataCache.FriendDataChangedObserver friendObserver = new FriendsListObserver(this);
    private final FriendsListUserInfoObserver userInfoObserver = new FriendsListUserInfoObserver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_list);
        setHeadTitle(R.string.friends_list_head);
        ListView listView = (ListView) findViewById(R.id.lv_friend);
        countView = new ContactCountView(getApplicationContext());
        listView.addFooterView(countView);
        adapter = new FriendsListAdapter(this, this, new ContactGroupStrategy(), new ContactsFragment.FriendsProvider());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FriendItemClickListener(this));

        // Registered with true here and with false in onDestroy; both observers are removed there.
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendObserver, true);
        UserInfoHelper.registerObserver(userInfoObserver);
        // Sets reloading before the first query, so changes during the first load wait for it to
        // finish.
        reloadFriends(false);
        friendAction = new FriendRelationAction(this, null);
        friendAction.getFriendStatus(new FriendsListLoadCallback(this));
    }

    /**
     * With again set, a further reload is posted right after this query starts.
     */
    public void reloadFriends(boolean again) {
        reloadControl.reloading = true;
        adapter.query(null);
        if (again) {
            getHandler().post(new FriendsListReloadRunnable(this));
        }
    }

    public void reloadOnChange(List<String> accounts, String event, boolean reload) {
        // Example: two changes during a load set requested once, and no reload is posted until
        // onDataLoaded.
        if (reloadControl.reloading) {
            reloadControl.requested = true;
            return;
        }
        // Posted rather than run directly, so the reload starts after the current callback
        // returns.
        getHandler().post(new FriendsListReloadRunnable(this));
    }

    public void onDataLoaded() {
        // Reads the flag before reset clears it.
        boolean again = reloadControl.shouldContinueReload();
        reloadControl.reset();
        if (again) {
            getHandler().post(new FriendsListReloadRunnable(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendObserver, false);
        UserInfoHelper.unregisterObserver(userInfoObserver);
        friendAction.cancelRequests();
    }
}
