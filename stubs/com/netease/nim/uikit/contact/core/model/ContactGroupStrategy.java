// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.contact.core.model;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;

import java.util.Locale;

/** Groups contacts by the first letter of their name ("#" for any other first character). */
public class ContactGroupStrategy {

    public static final String GROUP_SHARP = "#";

    public String belongs(AbsContactItem item) {
        String name = item.getDisplayName();
        if (name != null && !name.isEmpty()) {
            char c = Character.toUpperCase(name.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c).toUpperCase(Locale.US);
            }
        }
        return GROUP_SHARP;
    }
}
