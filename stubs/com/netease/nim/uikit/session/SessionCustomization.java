// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.session;

import com.netease.nim.uikit.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

/** What a session screen offers beyond plain text: the input panel's actions. */
public class SessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions;
}
