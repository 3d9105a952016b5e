// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): the stand-in's own machinery.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class UserServiceImpl implements UserService {
    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        UserImpl me = World.get().me();
        if (me == null) {
            return Call.fail(ResponseCode.RES_NOT_LOGGED_IN);
        }
        for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
            Object v = e.getValue();
            switch (e.getKey()) {
                case Name: me.name = (String) v; break;
                case AVATAR: me.avatar = (String) v; break;
                case Signature: me.signature = (String) v; break;
                case Gender: me.gender = (GenderEnum) v; break;
                case EXTEND: me.extension = (String) v; break;
                // Any other field, such as email, birthday or mobile, is dropped without an error
                // in this stub, whereas the real service stores those profile fields as well.
                default: break;
            }
        }
        World.get().userChanged(me);
        return Call.ok(null);
    }

    @Override
    public NimUserInfo getUserInfo(String account) {
        return World.get().users.get(account);
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> found = new ArrayList<>();
        for (String account : accounts) {
            UserImpl user = World.get().users.get(account);
            if (user != null) {
                found.add(user);
            }
        }
        return Call.ok(found);
    }
}
