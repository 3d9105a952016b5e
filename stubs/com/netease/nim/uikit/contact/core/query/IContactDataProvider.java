// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.contact.core.query;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;

import java.util.List;

/** The contacts matching a query (all of them for an empty query). */
public interface IContactDataProvider {
    List<AbsContactItem> provide(String query);
}
