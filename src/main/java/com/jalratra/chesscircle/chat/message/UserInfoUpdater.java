/*
 * Updates a single user-info field on the NIM server by wrapping it in a one-entry map.
 * updateFields sends that map and routes the result through UserInfoUpdateCallback, which logs it
 * and forwards it to the caller's wrapper.
 */
package com.jalratra.chesscircle.chat.message;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

public class UserInfoUpdater {
    static final String LOG_TAG = UserInfoUpdater.class.getSimpleName();

    public static void updateField(UserInfoFieldEnum field, Object value, RequestCallbackWrapper<Void> wrapper) {
        // Capacity 1 because exactly one field is placed in the map.
        Map<UserInfoFieldEnum, Object> map = new HashMap<>(1);
        map.put(field, value);

        updateFields(map, wrapper);
    }

    private static void updateFields(Map<UserInfoFieldEnum, Object> fields, RequestCallbackWrapper<Void> wrapper) {
        NIMClient.getService(UserService.class).updateUserInfo(fields)
                .setCallback(new UserInfoUpdateCallback(fields, wrapper));
    }
}
