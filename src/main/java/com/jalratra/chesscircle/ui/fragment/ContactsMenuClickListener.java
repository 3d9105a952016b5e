package com.jalratra.chesscircle.ui.fragment;

import android.view.View;

import com.jalratra.chesscircle.view.ContactPopupWindow;

/**
 * The contacts tab's "+" opens the menu of add friend, friends, groups and clubs below it.
 */
class ContactsMenuClickListener implements View.OnClickListener {
    final ContactsFragment fragment;

    ContactsMenuClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new ContactPopupWindow(fragment.getActivity()).showBelow(v);
    }
}
