// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.contact.core.query;

import android.text.TextUtils;

import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.IContact;

import java.util.ArrayList;
import java.util.List;

/** The logged-in account's friends whose display name or account contains the query. */
public class ContactDataProvider implements IContactDataProvider {

    @Override
    public List<AbsContactItem> provide(String query) {
        List<AbsContactItem> items = new ArrayList<>();
        for (final String account : FriendDataCache.getInstance().getMyFriendAccounts()) {
            final String name = NimUserInfoCache.getInstance().getUserDisplayName(account);
            if (TextUtils.isEmpty(query) || name.contains(query) || account.contains(query)) {
                items.add(new ContactItem(new IContact() {
                    @Override
                    public String getContactId() {
                        return account;
                    }

                    @Override
                    public String getDisplayName() {
                        return name;
                    }
                }));
            }
        }
        return items;
    }
}
