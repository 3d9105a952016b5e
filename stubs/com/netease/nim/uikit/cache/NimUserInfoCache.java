// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** User infos of the friends, the logged-in account and whoever was fetched; follows the SDK's updates. */
public class NimUserInfoCache {

    private static final NimUserInfoCache instance = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    private final ConcurrentHashMap<String, NimUserInfo> users = new ConcurrentHashMap<>();

    private final Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> infos) {
            put(infos);
        }
    };

    /**
     * This stub fetches the friends' and the own infos from the server asynchronously, so the
     * cache stays empty until that reply, whereas the kit's cache loads the user infos the SDK
     * already stores locally.
     */
    void buildCache() {
        List<String> accounts = FriendDataCache.getInstance().getMyFriendAccounts();
        if (NimUIKit.getAccount() != null) {
            accounts.add(NimUIKit.getAccount());
        }
        getUserInfoFromRemote(accounts, null);
    }

    void clear() {
        users.clear();
    }

    void registerObservers(boolean register) {
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);
    }

    private void put(List<NimUserInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        List<String> accounts = new ArrayList<>();
        for (NimUserInfo info : infos) {
            users.put(info.getAccount(), info);
            accounts.add(info.getAccount());
        }
        UserInfoHelper.notifyChanged(accounts);
    }

    public boolean hasUser(String account) {
        return !TextUtils.isEmpty(account) && users.containsKey(account);
    }

    public NimUserInfo getUserInfo(String account) {
        return TextUtils.isEmpty(account) ? null : users.get(account);
    }

    /** A friend's alias, else the user's name, else the account itself. */
    public String getUserDisplayName(String account) {
        Friend friend = FriendDataCache.getInstance().getFriendByAccount(account);
        if (friend != null && !TextUtils.isEmpty(friend.getAlias())) {
            return friend.getAlias();
        }
        NimUserInfo info = getUserInfo(account);
        if (info != null && !TextUtils.isEmpty(info.getName())) {
            return info.getName();
        }
        return account;
    }

    /** As getUserDisplayName, but "你" for the logged-in account. */
    public String getUserDisplayNameYou(String account) {
        if (account != null && account.equals(NimUIKit.getAccount())) {
            return "你";
        }
        return getUserDisplayName(account);
    }

    /**
     * Each call sends its own fetch in this stub, whereas the kit's cache merges concurrent
     * requests for one account.
     */
    public void getUserInfoFromRemote(final String account, final RequestCallback<NimUserInfo> callback) {
        getUserInfoFromRemote(Collections.singletonList(account), new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> infos) {
                if (callback == null) {
                    return;
                }
                if (infos.isEmpty()) {
                    callback.onFailed(ResponseCode.RES_NOT_FOUND);
                } else {
                    callback.onSuccess(infos.get(0));
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    public void getUserInfoFromRemote(List<String> accounts, final RequestCallback<List<NimUserInfo>> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> infos) {
                put(infos);
                if (callback != null) {
                    callback.onSuccess(infos);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }
}
