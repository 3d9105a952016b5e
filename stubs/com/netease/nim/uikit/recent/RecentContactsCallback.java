// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/** The app's part in a recent-contact list. */
public interface RecentContactsCallback {
    void onRecentContactsLoaded();

    void onUnreadCountChange(int unreadCount);

    void onItemClick(RecentContact recent);

    /** The digest shown for a custom message's attachment; null for the kit's own. */
    String getDigestOfAttachment(MsgAttachment attachment);

    /** The digest shown for a tip message; null for the kit's own. */
    String getDigestOfTipMsg(RecentContact recent);
}
