/*
 * Completion callback for the download that playRecord starts. onError is reached from
 * DownloadSuccessRunnable after the file is written, and it starts replay of the downloaded file
 * whatever code it gets. onFailure does nothing, because DownloadFailureRunnable has already shown
 * a toast.
 */
package com.jalratra.chesscircle.ui.action;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.cocos2d.PokerActivity;
import com.jalratra.chesscircle.model.HandRecord;

import java.io.File;

class PlayRecordCallback implements RequestCallback2 {

    final HandCollectAction action;
    final HandRecord hand;
    final File file;

    PlayRecordCallback(HandCollectAction handCollectAction, HandRecord record, File file) {
        action = handCollectAction;
        hand = record;
        this.file = file;
    }

    @Override
    public void onError(int resultCode, String json, Throwable exception) {
        PokerActivity.startGamePlayRecord(action.activity, hand.getUid(), file.getPath());
    }

    @Override
    public void onFailure() {

    }
}
