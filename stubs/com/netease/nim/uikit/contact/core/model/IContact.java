// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.contact.core.model;

/** A person or team in a contact list. */
public interface IContact {
    String getContactId();

    String getDisplayName();
}
