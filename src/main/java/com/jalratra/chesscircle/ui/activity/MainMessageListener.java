/*
 * Routes badge count changes from BadgeManager to MainActivity by item type. Type 0 sets the
 * unread badge, and types 2 and 3 both set the contact badge. Type 6 sets the mine badge and also
 * refreshes the message fragment's red point when that fragment exists. Any other type is only
 * logged.
 */
package com.jalratra.chesscircle.ui.activity;

import android.util.Log;

import com.jalratra.chesscircle.chat.badge.BadgeManager;
import com.jalratra.chesscircle.chat.badge.CountItem;

class MainMessageListener implements BadgeManager.CountListener {

    final MainActivity activity;

    MainMessageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(CountItem item) {
        Log.d("MainActivity", item.getType() + ":" + item.getCountValue());
        if(item.getType() == 0) {
            activity.updateUnreadBadge(item.getCountValue());
        }else if(item.getType() == 3) {
            activity.updateContactBadge(item.getCountValue());
        }else if(item.getType() == 2) {
            activity.updateContactBadge(item.getCountValue());
        }else if(item.getType() == 6) {
            activity.updateMineBadge(item.getCountValue());
            if(activity.messageFragment != null) {
                activity.messageFragment.refreshRedPoint();
            }
        }
    }
}
