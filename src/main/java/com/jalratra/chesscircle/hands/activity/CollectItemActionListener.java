/*
 * Handles popup actions on the collect screen. Share and publish pass the record at the tapped
 * position to other screens, and uncollect sends it to the manager with a callback that drops it
 * from the list.
 */
package com.jalratra.chesscircle.hands.activity;

import com.jalratra.chesscircle.chat.contact_selector.activity.RecentContactSelectActivity;
import com.jalratra.chesscircle.circle.activity.PublishActivity;
import com.jalratra.chesscircle.view.DismissiblePopup.PaipuItemActionListener;

class CollectItemActionListener implements PaipuItemActionListener {
    final PaipuCollectActivity activity;

    CollectItemActionListener(PaipuCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(int position) {
        RecentContactSelectActivity.start(activity, 2, activity.paipuList.get(position), 3);
    }

    @Override
    public void onPublish(int position) {
        PublishActivity.start(activity, 2, activity.paipuList.get(position));
    }

    @Override
    public void onUncollect(int position) {
        activity.paipuList.get(position).getHandKey();
        // UnCollectCallback gets the same position so it can remove that row once the request
        // returns.
        activity.paipuManager.uncollectHand(activity.paipuList.get(position), new UnCollectCallback(this, position));
    }
}
