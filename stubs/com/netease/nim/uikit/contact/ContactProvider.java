// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.contact;

/** The logged-in account's contacts as the kit's lists count them. */
public interface ContactProvider {
    int getMyFriendsCount();
}
