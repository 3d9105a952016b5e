// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** The kit's entry: its context, the logged-in account, and the app's message view holders. */
public final class NimUIKit {

    private static Context context;
    private static String account;

    private static final ContactProvider contactProvider = new ContactProvider() {
        @Override
        public int getMyFriendsCount() {
            return FriendDataCache.getInstance().getMyFriendCounts();
        }
    };

    private NimUIKit() {
    }

    /** From the application's start. */
    public static void init(Context context) {
        NimUIKit.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static String getAccount() {
        return account;
    }

    /** Empties the caches of the previous login. */
    public static void clearCache() {
        DataCacheManager.clearDataCache();
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }

    /** Messages whose attachment is of that class are shown by that view holder. */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.register(attach, viewHolder);
    }
}
