// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.contact.core.item;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** Contacts with these ids may not be picked. */
public class ContactIdFilter implements ContactItemFilter {
    private final Set<String> ids;

    public ContactIdFilter(Collection<String> ids) {
        this.ids = new HashSet<>(ids);
    }

    @Override
    public boolean filter(AbsContactItem item) {
        return item instanceof ContactItem && ids.contains(((ContactItem) item).getContact().getContactId());
    }
}
