/*
 * Runnable that ends a contacts reload: it reads whether the loader wants another pass, clears
 * that request, then hands the answer to ContactsFragment.onReloadFinished.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.util.Log;

class ContactsReloadTask implements Runnable {

    final ContactsFragment contacts;

    ContactsReloadTask(ContactsFragment contactsfragment) {
        contacts = contactsfragment;
    }

    @Override
    public void run() {
        // This is read before resetReload, so the value passed on reflects the state before the
        // reset.
        boolean inerror = contacts.contactsLoader.shouldContinueReload();
        Log.i("CONTACT", "continue reload " + inerror);
        contacts.contactsLoader.resetReload();
        ContactsFragment.onReloadFinished(contacts, inerror);
    }
}
