/*
 * Holds fixed coordinates and scrolls ContactSelectActivity's scroll view to them when run, so the
 * scroll can be posted and applied later.
 */
package com.jalratra.chesscircle.chat.contact_selector.activity;

class ScrollRunnable implements Runnable {
    final int scrollX;
    final int scrollY;
    final ContactSelectActivity activity;

    ScrollRunnable(ContactSelectActivity activity, int x, int y) {
        this.activity = activity;
        scrollX = x;
        scrollY = y;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(scrollX, scrollY);
    }
}
