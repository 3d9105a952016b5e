/*
 * Removes a tapped contact from ContactSelectActivity's selected-contacts strip, unticks the same
 * contact in the main list, then refreshes the selection state. Any exception thrown along the way
 * is caught and printed, so the tap does nothing instead of crashing.
 */
package com.jalratra.chesscircle.chat.contact_selector.activity;

import android.view.View;
import android.widget.AdapterView;

import com.netease.nim.uikit.contact.core.model.IContact;

class SelectedItemRemoveListener implements AdapterView.OnItemClickListener {
    final ContactSelectActivity activity;

    SelectedItemRemoveListener(ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (activity.selectedContactAdapter.getItem(position) != null) {
                IContact contact = activity.selectedContactAdapter.remove(position);
                // A null result from remove skips unticking in the main list, but the selection
                // state is still refreshed.
                if (contact != null) {
                    activity.contactAdapter.cancelItem(contact);
                }

                activity.refreshSelectionState();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
