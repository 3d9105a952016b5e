// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The logged-in account's friends, filled from the SDK and kept current by its friend observer. */
public class FriendDataCache {

    public interface FriendDataChangedObserver {
        void onAddedOrUpdatedFriends(List<String> accounts);

        void onDeletedFriends(List<String> accounts);

        void onAddUserToBlackList(List<String> accounts);

        void onRemoveUserFromBlackList(List<String> accounts);
    }

    private static final FriendDataCache instance = new FriendDataCache();

    public static FriendDataCache getInstance() {
        return instance;
    }

    private final Map<String, Friend> friends = new LinkedHashMap<>();
    private final List<FriendDataChangedObserver> observers = new ArrayList<>();

    /**
     * Only friend changes are followed in this stub, so the blacklist callbacks of
     * FriendDataChangedObserver are never called, whereas the kit's cache also observes the SDK's
     * blacklist notifications and calls them.
     */
    private final Observer<FriendChangedNotify> friendChangedObserver = new Observer<FriendChangedNotify>() {
        @Override
        public void onEvent(FriendChangedNotify notify) {
            List<String> added = new ArrayList<>();
            if (notify.getAddedOrUpdatedFriends() != null) {
                for (Friend friend : notify.getAddedOrUpdatedFriends()) {
                    friends.put(friend.getAccount(), friend);
                    added.add(friend.getAccount());
                }
            }
            List<String> deleted = notify.getDeletedFriends() == null
                    ? Collections.<String>emptyList() : notify.getDeletedFriends();
            for (String account : deleted) {
                friends.remove(account);
            }
            for (FriendDataChangedObserver o : new ArrayList<>(observers)) {
                if (!added.isEmpty()) {
                    o.onAddedOrUpdatedFriends(added);
                }
                if (!deleted.isEmpty()) {
                    o.onDeletedFriends(deleted);
                }
            }
            if (!added.isEmpty()) {
                NimUserInfoCache.getInstance().getUserInfoFromRemote(added, null);
            }
        }
    };

    void buildCache() {
        friends.clear();
        for (Friend friend : NIMClient.getService(FriendService.class).getFriends()) {
            friends.put(friend.getAccount(), friend);
        }
    }

    void clear() {
        friends.clear();
    }

    void registerObservers(boolean register) {
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendChangedObserver, register);
    }

    public Friend getFriendByAccount(String account) {
        return friends.get(account);
    }

    public List<String> getMyFriendAccounts() {
        return new ArrayList<>(friends.keySet());
    }

    public int getMyFriendCounts() {
        return friends.size();
    }

    public void registerFriendDataChangedObserver(FriendDataChangedObserver observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }
}
