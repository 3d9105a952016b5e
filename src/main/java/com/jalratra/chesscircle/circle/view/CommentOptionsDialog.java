/*
 * Builds an action dialog for a comment with a copy entry and, when the current account wrote the
 * comment, a delete entry. Delete calls CircleAction.revoke, and once the callback reports code 0
 * the presenter drops the comment from the post at feedPosition.
 */
package com.jalratra.chesscircle.circle.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.circle.model.CircleReply;
import com.jalratra.chesscircle.circle.mvp.presenter.CirclePresenter;
import com.jalratra.chesscircle.ui.action.CircleAction;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.view.dialog.ActionDialog;

/**
 * Options of a comment: copy its text; the writer may also delete it.
 */
public class CommentOptionsDialog extends ActionDialog {

    public CommentOptionsDialog(final Context context, final CirclePresenter presenter, final CircleReply comment,
                                final int feedPosition, final CircleAction actions) {
        super(context);
        addAction(context.getString(R.string.circle_copy), new ActionDialogClickListener() {
            @Override
            public void onClick() {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only the comment text, with no clip label.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, comment.getContent()));
            }
        });
        // Delete appears only if the comment has a writer whose account equals the logged-in
        // account.
        if (comment.getFrom() != null
                && AccountManager.getInstance(context).getAccount().equals(comment.getFrom().getAccount())) {
            addAction(context.getString(R.string.circle_delete), new ActionDialogClickListener() {
                @Override
                public void onClick() {
                    actions.revoke(comment.getId(), new RequestCallback2() {
                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onError(int code, String errorMsg, Throwable error) {
                            // The comment is removed from the list only when onError reports code
                            // 0; other codes and onFailure leave it in place.
                            if (code == 0) {
                                presenter.removeComment(feedPosition, comment.getId());
                            }
                        }
                    });
                }
            });
        }
    }
}
