/*
 * Runs the delayed login sync reload by calling ContactsFragment.onContactsChanged with null
 * accounts, the label onLoginSyncCompleted and false.
 */
package com.jalratra.chesscircle.ui.fragment;

class LoginSyncTask implements Runnable {

    final LoginSyncObserver observer;

    LoginSyncTask(LoginSyncObserver loginsyncobserver) {
        observer = loginsyncobserver;
    }

    @Override
    public void run() {
        ContactsFragment.onContactsChanged(observer.contacts, null, "onLoginSyncCompleted", false);
    }

}
