package com.jalratra.chesscircle.circle.listener;

import com.jalratra.chesscircle.circle.mvp.presenter.CirclePresenter;
import com.jalratra.chesscircle.model.UserInfo;

/**
 * The feed asks its screen to write a comment (mode 0) on the post at feedPosition, or a reply
 * (mode 1) to target, the author of comment commentPosition.
 */
public interface CircleActionListener {
    void onCommentAction(int type, CirclePresenter presenter, int feedPosition, int mode, UserInfo target,
                         int commentPosition, String feedId);

    void onCommentAdded();
}
