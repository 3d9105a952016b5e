/*
 * Opens the profile of the contact in the clicked list row, using its contact id as the account;
 * rows whose item is not a ContactItem are ignored.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.netease.nim.uikit.contact.core.item.ContactItem;

/**
 * 好友列表（通讯录、我的好友）的一行：打开该好友的资料
 */
public class FriendItemClickListener implements AdapterView.OnItemClickListener {

    final Activity activity;

    public FriendItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // instanceof also rejects null, which is what a footer row added without data returns.
        if (item instanceof ContactItem) {
            UserProfileActivity.start(activity, ((ContactItem) item).getContact().getContactId());
        }
    }
}
