// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.contact.core.item;

/** A row of a contact list: a contact, or a function row the app puts above them. */
public abstract class AbsContactItem {
    public abstract String getDisplayName();
}
