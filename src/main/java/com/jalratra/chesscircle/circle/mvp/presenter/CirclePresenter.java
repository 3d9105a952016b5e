/*
 * Passes feed updates from request callbacks straight to the list that implements
 * CircleAdapterContract, adding no logic of its own.
 */
package com.jalratra.chesscircle.circle.mvp.presenter;

import com.jalratra.chesscircle.circle.model.CircleReply;
import com.jalratra.chesscircle.circle.mvp.contract.CircleAdapterContract;
import com.jalratra.chesscircle.model.UserInfo;

/**
 * Hands the results of circle requests to the feed list.
 */
public class CirclePresenter {
    /**
     * The list given at construction; every call is forwarded to it unchanged.
     */
    final CircleAdapterContract view;

    public CirclePresenter(CircleAdapterContract view) {
        this.view = view;
    }

    public void removeFeedById(String feedId) {
        view.removeFeedById(feedId);
    }

    public void addComment(int position, int parentPosition, UserInfo target, CircleReply comment) {
        view.addComment(position, parentPosition, target, comment);
    }

    public void removeComment(int position, String commentId) {
        view.removeComment(position, commentId);
    }
}
