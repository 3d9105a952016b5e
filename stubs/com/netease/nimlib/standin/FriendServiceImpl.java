// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): the stand-in's own machinery.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Friend calls act at once on the in-process World's account store rather than a server, and their
 * callbacks are still answered later on the main looper.
 */
final class FriendServiceImpl implements FriendService {
    private static Call<Void> result(int code) {
        return code == 0 ? Call.<Void>ok(null) : Call.<Void>fail(code);
    }

    private static FriendImpl friend(String account) {
        UserImpl me = World.get().me();
        return me == null ? null : me.box.friends.get(account);
    }

    @Override
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        World world = World.get();
        if (world.current == null) {
            return result(ResponseCode.RES_NOT_LOGGED_IN);
        }
        return result(world.addFriend(world.current, data.getAccount(), data.getVerifyType(), data.getMsg()));
    }

    @Override
    public InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree) {
        World world = World.get();
        if (world.current == null) {
            return result(ResponseCode.RES_NOT_LOGGED_IN);
        }
        return result(world.answerFriendRequest(world.current, account, agree));
    }

    @Override
    public InvocationFuture<Void> deleteFriend(String account) {
        World world = World.get();
        if (world.current == null) {
            return result(ResponseCode.RES_NOT_LOGGED_IN);
        }
        return result(world.unfriend(world.current, account));
    }

    @Override
    public boolean isMyFriend(String account) {
        return friend(account) != null;
    }

    @Override
    public List<Friend> getFriends() {
        UserImpl me = World.get().me();
        return me == null ? new ArrayList<Friend>() : new ArrayList<Friend>(me.box.friends.values());
    }

    @Override
    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        FriendImpl friend = friend(account);
        if (friend == null) {
            return result(ResponseCode.RES_NOT_FOUND);
        }
        friend.notify = notify;
        return result(0);
    }

    @Override
    public boolean isNeedMessageNotify(String account) {
        FriendImpl friend = friend(account);
        return friend == null || friend.notify;
    }

    @Override
    public InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        FriendImpl friend = friend(account);
        if (friend == null) {
            return result(ResponseCode.RES_NOT_FOUND);
        }
        if (fields.containsKey(FriendFieldEnum.ALIAS)) {
            friend.alias = (String) fields.get(FriendFieldEnum.ALIAS);
        }
        World.get().friendChanged(friend, null);
        return result(0);
    }
}
