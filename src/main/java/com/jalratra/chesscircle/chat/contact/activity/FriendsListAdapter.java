/*
 * Supplies the friends list with data through the contact adapter base class and reports back to
 * FriendsListActivity once loading finishes. Extra function rows come from the activity's contacts
 * customization. After each load the friend count is written into the count view before the
 * activity is told the data is ready.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.content.Context;

import com.jalratra.chesscircle.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.contact.core.query.IContactDataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for friends list
 */
class FriendsListAdapter extends ContactDataAdapter {

    final FriendsListActivity activity;

    FriendsListAdapter(FriendsListActivity activity, Context context, ContactGroupStrategy strategy, IContactDataProvider provider) {
        super(context, strategy, provider);
        this.activity = activity;
    }

    @Override
    protected List<AbsContactItem> onNonDataItems() {
        // Without a customization this returns an empty list, so only contact rows are shown.
        return activity.contactsCustomization != null ? activity.contactsCustomization.onGetFuncItems() : new ArrayList<AbsContactItem>();
    }

    @Override
    protected void onPreReady() {
    }

    @Override
    protected void onPostLoad(boolean empty, String queryText, boolean all) {
        // The count comes from the contact provider rather than from the loaded items; with 12
        // friends, the contacts_num format is filled with 12.
        int count = NimUIKit.getContactProvider().getMyFriendsCount();
        activity.countView.setCount(String.format(activity.getString(R.string.contancts_num), count));
        activity.onDataLoaded();
    }
}
