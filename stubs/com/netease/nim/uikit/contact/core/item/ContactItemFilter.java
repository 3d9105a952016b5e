// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.contact.core.item;

import java.io.Serializable;

/** Marks the rows that may not be picked. */
public interface ContactItemFilter extends Serializable {
    boolean filter(AbsContactItem item);
}
