/*
 * Dialog action that toggles tag bit 1 on a recent contact, the bit RecentContactComparator sorts
 * on first. It then saves the contact through MsgService.updateRecent and refreshes with
 * updateUnreadState(owner, false).
 */
package com.jalratra.chesscircle.ui.fragment;

import com.jalratra.chesscircle.view.dialog.ActionDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

class RecentTopListener implements ActionDialog.ActionDialogClickListener {

    final RecentContactsFragment owner;
    final RecentContact contact;

    RecentTopListener(RecentContactsFragment recentcontactsfragment, RecentContact recentcontact) {
        owner = recentcontactsfragment;
        contact = recentcontact;
    }

    @Override
    public void onClick() {
        if (owner.hasTag(contact, 1L)) {
            owner.removeTag(contact, 1L);
        } else {
            RecentContactsFragment.addTag(owner, contact, 1L);
        }
        // The tag change is stored only by this call; the refresh of the local list follows it.
        NIMClient.getService(MsgService.class).updateRecent(contact);
        RecentContactsFragment.updateUnreadState(owner, false);
    }

}
