package com.jalratra.chesscircle.chat.main.activity;

class SearchFocusRunnable implements Runnable {
    final SearchActivity activity;

    SearchFocusRunnable(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void run() {
        // Runs 200 ms after onCreate. Touch focus is enabled before focus is requested, then the
        // keyboard opens.
        activity.searchEdit.setFocusable(true);
        activity.searchEdit.setFocusableInTouchMode(true);
        activity.searchEdit.requestFocus();
        activity.showKeyboard(true);
    }
}
