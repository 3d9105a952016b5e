/*
 * After login sync completes, schedules a contacts reload on the fragment's handler 50 ms later
 * through LoginSyncTask; the Void payload is unused.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.netease.nimlib.sdk.Observer;

class LoginSyncObserver implements Observer<Void> {

    final ContactsFragment contacts;

    LoginSyncObserver(ContactsFragment contactsfragment) {
        contacts = contactsfragment;
    }
    @Override
    public void onEvent(Void aVoid) {
        scheduleReload(aVoid);
    }

    public void scheduleReload(Void void1) {
        contacts.getHandler().postDelayed(new LoginSyncTask(this), 50);
    }

}
