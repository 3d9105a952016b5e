// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): the stand-in's own machinery.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Checks logins in the in-process World instead of a NetEase server.
 */
final class AuthServiceImpl implements AuthService {
    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        World world = World.get();
        world.logout(StatusCode.UNLOGIN);
        int code = world.login(info.getAccount(), info.getToken());
        return code == 0 ? Call.ok(info) : Call.<LoginInfo>fail(code);
    }

    @Override
    public void logout() {
        World.get().logout(StatusCode.UNLOGIN);
    }
}
