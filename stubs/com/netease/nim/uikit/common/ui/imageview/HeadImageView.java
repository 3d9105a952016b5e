// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalratra.chesscircle.R;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A user's or club's avatar: the default picture, replaced by the one at the avatar's address when the
 * image loader has been set up.
 */
public class HeadImageView extends ImageView {

    public static final int DEFAULT_AVATAR_THUMB_SIZE = 120;

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The avatar from the user info cache; a user not cached yet is fetched, and the user info
     * observers hear of it.
     */
    public void loadBuddyAvatar(String account) {
        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(account);
        if (info == null && !TextUtils.isEmpty(account)) {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(account, null);
        }
        loadBuddyAvatarByUrl(account, info == null ? null : info.getAvatar(), DEFAULT_AVATAR_THUMB_SIZE);
    }

    public void loadBuddyAvatarByUrl(String account, String url, int thumbSize) {
        load(url, R.drawable.nim_avatar_default);
    }

    public void loadClubAvatarByUrl(String teamId, String url, int thumbSize) {
        load(url, R.drawable.nim_avatar_group);
    }

    private void load(String url, int defaultResId) {
        setImageResource(defaultResId);
        if (!TextUtils.isEmpty(url) && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, this);
        }
    }
}
