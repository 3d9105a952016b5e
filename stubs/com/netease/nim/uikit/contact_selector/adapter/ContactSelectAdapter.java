// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.contact_selector.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalratra.chesscircle.R;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nim.uikit.contact.core.query.IContactDataProvider;

import java.util.HashSet;
import java.util.Set;

/** A contact list to pick from: selections are kept by contact id; filtered contacts can't be picked. */
public class ContactSelectAdapter extends ContactDataAdapter {

    private final Set<String> selected = new HashSet<>();
    private ContactItemFilter disableFilter;

    public ContactSelectAdapter(Context context, ContactGroupStrategy strategy, IContactDataProvider provider) {
        super(context, strategy, provider);
    }

    public void setDisableFilter(ContactItemFilter filter) {
        this.disableFilter = filter;
    }

    private String idAt(int position) {
        Object item = getItem(position);
        return item instanceof ContactItem ? ((ContactItem) item).getContact().getContactId() : null;
    }

    @Override
    public boolean isEnabled(int position) {
        Object item = getItem(position);
        return item != null && (disableFilter == null || !disableFilter.filter((AbsContactItem) item));
    }

    public boolean isSelected(int position) {
        String id = idAt(position);
        return id != null && selected.contains(id);
    }

    public void selectItem(int position) {
        String id = idAt(position);
        if (id != null) {
            selected.add(id);
            notifyDataSetChanged();
        }
    }

    public void cancelItem(int position) {
        String id = idAt(position);
        if (id != null) {
            selected.remove(id);
            notifyDataSetChanged();
        }
    }

    public void cancelItem(IContact contact) {
        selected.remove(contact.getContactId());
        notifyDataSetChanged();
    }

    @Override
    protected void bindRow(View row, int position) {
        ImageView check = (ImageView) row.findViewById(R.id.contacts_item_check);
        check.setVisibility(idAt(position) == null ? View.GONE : View.VISIBLE);
        check.setImageResource(!isEnabled(position) ? R.drawable.nim_checkbox_disabled
                : isSelected(position) ? R.drawable.nim_checkbox_checked : R.drawable.nim_checkbox_unchecked);
    }
}
