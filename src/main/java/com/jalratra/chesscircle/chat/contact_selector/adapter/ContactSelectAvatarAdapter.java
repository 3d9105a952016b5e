/*
 * Adapter for the strip of avatars of contacts already chosen. It ignores the list passed to the
 * base class and serves count, items and views from its own selectedContactItems list. addContact,
 * removeContact and remove edit that list, and getSelectedContacts exposes it directly. Every
 * avatar shows the default head image.
 */
package com.jalratra.chesscircle.chat.contact_selector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.contact.core.model.IContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：已选中联系人，选择界面上方头像列表
 */
public class ContactSelectAvatarAdapter extends ListBaseAdapter<IContact> {

    /**
     * Backing list for this adapter. addContact can append null, and the next addContact drops a
     * trailing null before appending.
     */
    private List<IContact> selectedContactItems = new ArrayList<>();

    public ContactSelectAvatarAdapter(Context context, ArrayList<IContact> list) {
        super(context, list);
    }

    /**
     * *************************** BaseAdapter *********************************
     */

    @Override
    public int getCount() {
        // The count comes from the selected list, not from the list given to the constructor.
        return selectedContactItems.size();
    }

    @Override
    public Object getItem(int i) {
        return selectedContactItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift after removals.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_contact_select_area_item, null);

            holder.avatar = (HeadImageView) view.findViewById(R.id.contact_select_area_image);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.avatar.setBackgroundResource(R.mipmap.default_male_head);

        return view;
    }

    /**
     * *************************** Add Contact *********************************
     */

    public void addContact(IContact contact) {
        // A trailing null is removed before appending; for example [A, null] plus B gives [A, B].
        // Only the last element is checked.
        if (selectedContactItems.size() > 0) {
            IContact lastItem = selectedContactItems.get(selectedContactItems.size() - 1);
            if (lastItem == null) {
                selectedContactItems.remove(selectedContactItems.size() - 1);
            }
        }
        selectedContactItems.add(contact);
    }

    /**
     * *************************** Remove Contact *********************************
     */

    public void removeContact(IContact contact) {
        if (contact == null) {
            return;
        }
        int count = getCount();
        // iterate backwards so removals don't shift the remaining indexes
        for (int i = count - 1; i >= 0; i--) {
            IContact item = (IContact) getItem(i);
            // Matching is by contact id, so every entry with that id is removed, not just the
            // first.
            if (item.getContactId().equals(contact.getContactId())) {
                selectedContactItems.remove(i);
            }
        }
    }

    public IContact remove(int index) {
        // Removes by position and returns the removed contact; it does not refresh the view
        // itself.
        return selectedContactItems.remove(index);
    }

    /**
     * *************************** View Holder *********************************
     */

    protected final class ViewHolder {
        public HeadImageView avatar;
    }

    public List<IContact> getSelectedContacts() {
        // Returns the live backing list, so edits made through it change what the adapter shows.
        return selectedContactItems;
    }
}
