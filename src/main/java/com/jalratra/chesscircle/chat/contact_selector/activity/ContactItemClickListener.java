/*
 * Handles taps on rows of ContactSelectActivity's contact list. In multi-select mode a tap toggles
 * the row in the main adapter and mirrors the change in the selected-contacts strip, limited by
 * the option's maximum count. In single-select mode a tap on a contact row passes its id straight
 * to onContactsSelected. Both paths end in refreshSelectionState, so the activity redraws from the
 * adapters' shared selection state.
 */
package com.jalratra.chesscircle.chat.contact_selector.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.IContact;

import java.util.ArrayList;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

    final ContactSelectActivity activity;

    ContactItemClickListener(ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views, but the adapter is indexed from its first data row;
        // with one header, tapped position 3 becomes adapter item 2.
        int itemPosition = position - activity.contactListView.getHeaderViewsCount();
        AbsContactItem item = (AbsContactItem) activity.contactAdapter.getItem(itemPosition);
        if (item != null) {
            if (activity.option.multiSelect) {
                if (activity.contactAdapter.isEnabled(itemPosition)) {
                    // Only ContactItem rows carry a contact; any other enabled row still toggles
                    // in the main adapter but leaves the selected strip unchanged.
                    IContact contact = null;
                    if (item instanceof ContactItem) {
                        contact = ((ContactItem) item).getContact();
                    }

                    if (activity.contactAdapter.isSelected(itemPosition)) {
                        activity.contactAdapter.cancelItem(itemPosition);
                        if (contact != null) {
                            activity.selectedContactAdapter.removeContact(contact);
                        }
                    } else {
                        // The limit is checked against the selected strip's count, not the main
                        // adapter's; when the check fails the row stays unselected and the
                        // option's tip is shown.
                        if (activity.selectedContactAdapter.getCount() <= activity.option.maxSelectCount) {
                            activity.contactAdapter.selectItem(itemPosition);
                            if (contact != null) {
                                activity.selectedContactAdapter.addContact(contact);
                            }
                        } else {
                            Toast.makeText(activity, activity.option.maxSelectTip, Toast.LENGTH_SHORT).show();
                        }

                        // After any selection attempt made while a query is typed, the query is
                        // cleared, the search view collapsed and the keyboard hidden.
                        if (!TextUtils.isEmpty(activity.queryText) && activity.searchView != null) {
                            activity.searchView.setQuery("", true);
                            activity.searchView.setIconified(true);
                            activity.showKeyboard(false);
                        }
                    }

                    activity.refreshSelectionState();
                }
            } else {
                // Single-select: non-contact rows are ignored, and a contact row produces a
                // one-element id list.
                if (item instanceof ContactItem) {
                    IContact contact = ((ContactItem) item).getContact();
                    ArrayList<String> selects = new ArrayList<>();
                    selects.add(contact.getContactId());
                    activity.onContactsSelected(selects);
                }

                activity.refreshSelectionState();
            }
        }
    }
}
