/*
 * List adapter for picking contacts from a Friend list, in either single-select or multi-select
 * mode. Selection is tracked as a set of account strings rather than positions, and getView reads
 * that set through isSelected to pick the check icon. selectItem and cancelItem by position
 * refresh the list, and setAlreadySelectedUids preloads the set. An index map handed to a
 * SideIndexBar supports jumping by letter.
 */
package com.jalratra.chesscircle.chat.contact_selector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;
import com.jalratra.chesscircle.view.index.IndexLetterProvider;
import com.jalratra.chesscircle.view.index.SideIndexBar;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 描述：联系人选择界面适配器
 */
public class ContactSelectAdapter extends ListBaseAdapter<Friend> {

    private LayoutInflater inflater;
    /**
     * Accounts of chosen friends; as a HashSet, selecting an account twice keeps a single entry.
     */
    private HashSet<String> selects = new HashSet<>(); // 联系人选择项
    /**
     * Maps section keys to list positions; the same instance is handed to the side bar.
     */
    protected final HashMap<String, Integer> indexes = new HashMap<String, Integer>();
    private boolean multi; // 多选、单选

    public ContactSelectAdapter(Context context, ArrayList<Friend> list, boolean multi) {
        super(context, list);
        inflater = LayoutInflater.from(context);
        this.multi = multi;
    }

    /**
     * *************************** SideBar *********************************
     */

    public final SideIndexBar createLivIndex(ListView listView, IndexLetterProvider letterProvider, TextView sidebarSlideHint, ImageView sidebarSelectView) {
        // Passes the adapter's own map instance rather than a copy.
        return new SideIndexBar(listView, letterProvider, sidebarSlideHint, sidebarSelectView, getIndexes());
    }

    private Map<String, Integer> getIndexes() {
        return indexes;
    }

    /**
     * Clears and refills the map in place instead of replacing it, so the object already passed to
     * createLivIndex stays the one that holds the entries.
     */
    private void updateIndexes(Map<String, Integer> indexes) {
        this.indexes.clear();
        this.indexes.putAll(indexes);
    }

    /**
     * *************************** View Holder *********************************
     */

    protected final class ViewHolder {
        public TextView nickname;
        public ImageView checkBox;
        public HeadImageView avatar;
    }

    /**
     * *************************** View *********************************
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and their child views looked up once; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_contacts_select_item, null);

            holder.avatar = (HeadImageView) convertView.findViewById(R.id.imgHead);
            holder.nickname = (TextView) convertView.findViewById(R.id.lblNickname);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.imgSelect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Friend item = list.get(position);
        // The row label is the account id, and every avatar below is set to the default image.
        holder.nickname.setText(item.getAccount());

        // Single-select mode hides the check icon entirely.
        if (multi) {
            boolean disable = !isEnabled(position);
            boolean checked = isSelected(position);

            holder.checkBox.setVisibility(View.VISIBLE);
            // A row that isEnabled reports as disabled always shows the unchecked icon, whatever
            // its selection, and gets a transparent background.
            if (disable) {
                holder.checkBox.setBackgroundResource(R.mipmap.nim_contact_checkbox_unchecked);
                convertView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            } else {
                // Enabled rows show the green icon when the account is in the selection set and
                // the grey one otherwise.
                if (checked) {
                    holder.checkBox.setBackgroundResource(R.mipmap.nim_contact_checkbox_checked_green);
                } else {
                    holder.checkBox.setBackgroundResource(R.mipmap.nim_contact_checkbox_checked_grey);
                }
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        holder.avatar.setImageResource(R.mipmap.default_male_head);
        holder.avatar.setVisibility(View.VISIBLE);

        return convertView;
    }

    public final void setAlreadySelectedUids(List<String> uids) {
        // Merges into the current selection without clearing it, and does not refresh the list.
        selects.addAll(uids);
    }

    public final void selectItem(int position) {
        Friend item = (Friend) getItem(position);
        // When getItem yields null nothing is added, but the list is still refreshed.
        if (item != null && item instanceof Friend) {
            Friend c = item;
            selects.add(c.getAccount());
        }
        notifyDataSetChanged();
    }

    /**
     * Returns false when getItem yields null; otherwise selection is decided by account.
     */
    public final boolean isSelected(int position) {
        Friend item = (Friend) getItem(position);
        if ((item != null && item instanceof Friend)) {
            return selects.contains(item.getAccount());
        }
        return false;
    }

    public final void cancelItem(int position) {
        Friend item = (Friend) getItem(position);
        if (item != null && item instanceof Friend) {
            Friend c = item;
            selects.remove(c.getAccount());
        }
        notifyDataSetChanged();
    }

    /**
     * Removes by account without calling notifyDataSetChanged, unlike the position-based overload.
     */
    public final void cancelItem(Friend f) {
        selects.remove(f.getAccount());
    }
}
