/*
 * Confirming asks CircleAction to revoke the post by id, with a result callback that holds this
 * object for the id and adapter; cancelling does nothing.
 */
package com.jalratra.chesscircle.circle.adapter;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

class DeleteDialogCallback implements DialogFactory.ConfirmDialogListener {
    final CircleAdapter adapter;
    final String recordId;

    DeleteDialogCallback(CircleAdapter adapter, String recordId) {
        this.adapter = adapter;
        this.recordId = recordId;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        adapter.actions.revoke(recordId, new DeleteResultCallback(this));
    }
}
