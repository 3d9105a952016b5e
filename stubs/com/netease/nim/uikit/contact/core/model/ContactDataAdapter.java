// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.contact.core.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.netease.nim.uikit.chesscircle.FriendStatusCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.query.IContactDataProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A contact list: the subclass's function rows first (only without a query), then the provider's
 * contacts sorted by the strategy's group and by name.
 */
public class ContactDataAdapter extends BaseAdapter {

    protected final Context context;
    private final ContactGroupStrategy strategy;
    private final IContactDataProvider provider;
    private final List<AbsContactItem> items = new ArrayList<>();

    public ContactDataAdapter(Context context, ContactGroupStrategy strategy, IContactDataProvider provider) {
        this.context = context;
        this.strategy = strategy;
        this.provider = provider;
    }

    /** Rows above the contacts (null for none). */
    protected List<AbsContactItem> onNonDataItems() {
        return null;
    }

    /** Before the loaded rows are shown. */
    protected void onPreReady() {
    }

    /** After a load: whether it succeeded, its query, and that it has finished. */
    protected void onPostLoad(boolean success, String query, boolean finished) {
    }

    /** Loads the contacts matching the query (null or empty: all) and shows them. */
    public void query(String query) {
        List<AbsContactItem> loaded;
        try {
            loaded = new ArrayList<>(provider.provide(query));
        } catch (RuntimeException e) {
            onPostLoad(false, query, true);
            return;
        }
        Collections.sort(loaded, new Comparator<AbsContactItem>() {
            @Override
            public int compare(AbsContactItem a, AbsContactItem b) {
                int group = groupOrder(strategy.belongs(a)) - groupOrder(strategy.belongs(b));
                if (group != 0) {
                    return group;
                }
                return String.valueOf(a.getDisplayName()).compareTo(String.valueOf(b.getDisplayName()));
            }
        });
        List<AbsContactItem> nonData = TextUtils.isEmpty(query) ? onNonDataItems() : null;
        onPreReady();
        items.clear();
        if (nonData != null) {
            items.addAll(nonData);
        }
        items.addAll(loaded);
        notifyDataSetChanged();
        onPostLoad(true, query, true);
    }

    /** Letters in order, "#" after them. */
    private static int groupOrder(String group) {
        return ContactGroupStrategy.GROUP_SHARP.equals(group) ? 'Z' + 1 : group.charAt(0);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nim_contacts_item, parent, false);
        }
        AbsContactItem item = items.get(position);
        HeadImageView head = (HeadImageView) convertView.findViewById(R.id.contacts_item_head);
        TextView name = (TextView) convertView.findViewById(R.id.contacts_item_name);
        TextView desc = (TextView) convertView.findViewById(R.id.contacts_item_desc);
        name.setText(item.getDisplayName());
        boolean contact = item instanceof ContactItem;
        head.setVisibility(contact ? View.VISIBLE : View.GONE);
        boolean gaming = false;
        if (contact) {
            String id = ((ContactItem) item).getContact().getContactId();
            head.loadBuddyAvatar(id);
            gaming = FriendStatusCache.isGaming(id);
        }
        desc.setVisibility(gaming ? View.VISIBLE : View.GONE);
        bindRow(convertView, position);
        return convertView;
    }

    /** For subclasses that show more on a row. */
    protected void bindRow(View row, int position) {
    }
}
