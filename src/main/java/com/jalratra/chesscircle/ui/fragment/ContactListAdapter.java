/*
 * Feeds a ContactsFragment's contact list from the given provider and grouping strategy, and puts
 * the fragment's function items ahead of the data. After each load it writes the friend count into
 * the fragment's counter text and asks the fragment to update its contacts view.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.content.Context;

import com.jalratra.chesscircle.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.contact.core.query.IContactDataProvider;

import java.util.ArrayList;
import java.util.List;

class ContactListAdapter extends ContactDataAdapter {
    final ContactsFragment owner;

    ContactListAdapter(ContactsFragment contactsFragment, Context context, ContactGroupStrategy strategy, IContactDataProvider provider) {
        super(context, strategy, provider);
        this.owner = contactsFragment;
    }

    @Override
    protected List<AbsContactItem> onNonDataItems() {
        // Without a function-item provider no extra rows are added, because an empty list is
        // returned.
        return owner.funcItemProvider != null ? owner.funcItemProvider.onGetFuncItems() : new ArrayList<>();
    }

    @Override
    protected void onPreReady() {

    }

    @Override
    protected void onPostLoad(boolean success, String message, boolean callFinish) {
        // The count is read from the UI kit's contact provider, not from the loaded items, and is
        // formatted into the contancts_num string. The success flag is not checked, so this runs
        // after every load.
        int friendCount = NimUIKit.getContactProvider().getMyFriendsCount();
        owner.contactsNumText.setText(String.format(owner.getString(R.string.contancts_num), friendCount));
        owner.updateContactsView();
    }
}
