/*
 * Draws phone contact rows and, when sections are on, indexes them for fast scrolling.
 * updateIndexes walks the list once and records each new section with its first row. getSections,
 * getPositionForSection and getSectionForPosition answer the fast-scroll bar from those two lists,
 * so updateIndexes must run after each reorder of the list. getView chooses the avatar, name,
 * description and add button for each row.
 */
package com.jalratra.chesscircle.chat.contact.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.util.StringUtils;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.contact.constant.ContactStatus;
import com.jalratra.chesscircle.chat.contact.model.ContactInfo;
import com.jalratra.chesscircle.chat.main.activity.AddVerifyActivity;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录联系人列表：名字（搜索时关键字高亮）、应用昵称或号码；showAction 时已注册的联系人可加为好友，
 * showSection 时按“已注册”和名字首字分段（快速滚动的索引）
 */
public class PhoneContactAdapter extends ListBaseAdapter<ContactInfo> implements SectionIndexer {

    private final boolean showAction;
    private final boolean showSection;
    /**
     * Set through setKeyWord, which redraws the rows.
     */
    private String keyWord;
    /**
     * sections and sectionPositions run in step: entry i is a section label and the position of
     * that section's first row.
     */
    private final ArrayList<String> sections = new ArrayList<>();
    private final ArrayList<Integer> sectionPositions = new ArrayList<>();

    public PhoneContactAdapter(Context context, List<ContactInfo> list, boolean showAction, boolean showSection) {
        super(context, list);
        this.showAction = showAction;
        this.showSection = showSection;
        // Also run here, so the index matches whatever the list holds when the adapter is made.
        updateIndexes();
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }

    /**
     * 列表排序后重建分段：每段记下它的第一行
     */
    public void updateIndexes() {
        sections.clear();
        sectionPositions.clear();
        if (!showSection) {
            return;
        }
        // Only a label's first appearance counts, so the list must be sorted with each section's
        // rows together. Example: rows registered, registered, bob, Bill, carl give the sections
        // registered label, B, C at positions 0, 2, 4.
        for (int i = 0; i < getCount(); i++) {
            String section = sectionOf(list.get(i));
            if (!sections.contains(section)) {
                sections.add(section);
                sectionPositions.add(i);
            }
        }
    }

    private String sectionOf(ContactInfo contact) {
        if (contact.getType() == ContactStatus.REGISTERED) {
            return context.getString(R.string.phone_contact_registered);
        }
        String name = contact.getAccount();
        // Uppercases the first character; a contact without a name goes under #.
        return TextUtils.isEmpty(name) ? "#" : name.substring(0, 1).toUpperCase();
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // No sections (showSection off or an empty list) sends every section to the top.
        if (sectionPositions.isEmpty()) {
            return 0;
        }
        // Clamps the index into range: with three sections, 5 gives the third section's first row
        // and -1 gives the first section's.
        return sectionPositions.get(Math.max(0, Math.min(sectionIndex, sectionPositions.size() - 1)));
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        // Finds the last section starting at or before position: with starts 0, 2, 4, position 3
        // gives 1 and position 9 gives 2.
        for (int i = 0; i < sectionPositions.size() && sectionPositions.get(i) <= position; i++) {
            section = i;
        }
        return section;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_phonecontact_item, parent, false);
        }
        final ContactInfo contact = list.get(position);
        // 已注册时 phone 为对方的 uid
        final boolean registered = contact.getType() == ContactStatus.REGISTERED;
        HeadImageView head = (HeadImageView) convertView.findViewById(R.id.contacts_item_head);
        // Registered rows load the user's avatar by uid. Other rows get the default picture, which
        // also replaces an avatar left in a recycled row.
        if (registered) {
            head.loadBuddyAvatar(contact.getPhone());
        } else {
            head.setImageResource(R.mipmap.default_male_head);
        }
        ((TextView) convertView.findViewById(R.id.contacts_item_name)).setText(StringUtils.highlight(contact.getAccount(), keyWord));
        ((TextView) convertView.findViewById(R.id.contacts_item_desc)).setText(
                TextUtils.isEmpty(contact.getNickname()) ? contact.getAvatar() : contact.getNickname());

        TextView action = (TextView) convertView.findViewById(R.id.btn_contact_action);
        // The button shows only when actions are on, the contact is registered with a uid, and
        // that uid is not the user's own account.
        boolean canAct = showAction && registered && !TextUtils.isEmpty(contact.getPhone())
                && !contact.getPhone().equals(ChatCache.getAccount());
        // Visibility is set on every call because rows are recycled.
        action.setVisibility(canAct ? View.VISIBLE : View.GONE);
        if (canAct) {
            boolean isFriend = FriendDataCache.getInstance().getFriendByAccount(contact.getPhone()) != null;
            action.setText(isFriend ? R.string.phone_contact_added : R.string.add);
            action.setEnabled(!isFriend);
            // Friends get the disabled added label and no listener, so a recycled row cannot keep
            // an earlier contact's click action.
            action.setOnClickListener(isFriend ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context must be an Activity for this cast; the verification screen is opened
                    // with the contact's uid and 1.
                    AddVerifyActivity.start((Activity) context, contact.getPhone(), 1);
                }
            });
        }
        return convertView;
    }

}
