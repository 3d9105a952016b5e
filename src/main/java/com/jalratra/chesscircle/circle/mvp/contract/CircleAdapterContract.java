package com.jalratra.chesscircle.circle.mvp.contract;

import com.jalratra.chesscircle.circle.model.CircleReply;
import com.jalratra.chesscircle.model.UserInfo;

/**
 * What the feed list does when a post or comment changes on the server.
 */
public interface CircleAdapterContract {
    void removeFeedById(String feedId);

    void onItemDeleted(int position);

    void onFeedUpdated(int position, String type);

    void addComment(int position, int parentPosition, UserInfo target, CircleReply comment);

    void removeComment(int position, String commentId);
}
