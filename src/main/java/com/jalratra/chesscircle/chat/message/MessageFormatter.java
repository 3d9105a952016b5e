/*
 * Resolves a user's display name and avatar URL. It prefers the NIM user cache when the account is
 * non-empty and present there. Otherwise it falls back to the fields carried on the UserInfo. A
 * null UserInfo yields an empty string.
 */
package com.jalratra.chesscircle.chat.message;

import android.text.TextUtils;

import com.jalratra.chesscircle.model.UserInfo;
import com.netease.nim.uikit.cache.NimUserInfoCache;

public class MessageFormatter {
    /**
     * 根据UserInfo，获取显示的昵称
     * @param userInfo
     * @return
     */
    public static String getDisplayName(UserInfo userInfo) {
        String displayName = "";
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getAccount()) && NimUserInfoCache.getInstance().hasUser(userInfo.getAccount())) {
                displayName = NimUserInfoCache.getInstance().getUserDisplayName(userInfo.getAccount());
            } else {
                // Used when the account is empty or not cached; the result is whatever the
                // nickname field holds.
                displayName = userInfo.getNickname();
            }
        }
        return displayName;
    }

    /**
     * 根据userInfo, 获取显示头像url
     * @param userInfo
     * @return
     */
    public static String getAvatar(UserInfo userInfo) {
        String avatar = "";
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getAccount()) && NimUserInfoCache.getInstance().hasUser(userInfo.getAccount())) {
                avatar = NimUserInfoCache.getInstance().getUserInfo(userInfo.getAccount()).getAvatar();
            }
            // The UserInfo avatar is also used when the cached user exists but has an empty
            // avatar.
            if (TextUtils.isEmpty(avatar) && !TextUtils.isEmpty(userInfo.getAvatar())) {
                avatar = userInfo.getAvatar();
            }
        }

        return avatar;
    }

    /**
     * 根据用户IM账号account，获取显示昵称或给出默认值
     * @param account
     * @param defaultDisplayName
     * @return 若hasUser false或account为空，返回defaultDisplayName
     */
    public static String getDisplayNameOrDefault(String account, String defaultDisplayName) {
        // Both conditions must hold; an empty account skips the cache lookup entirely.
        return !TextUtils.isEmpty(account) && NimUserInfoCache.getInstance().hasUser(account)
                ? NimUserInfoCache.getInstance().getUserDisplayName(account)
                : defaultDisplayName;
    }
}
