/*
 * Opens a chat session from a posted task. Type 0 starts a P2P session and type 1 a team session
 * for the given id, each with an unread count of 0. Any other type does nothing.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.chat.session.SessionHelper;

class SessionOpenRunnable implements Runnable {

    final MainActivity activity;
    final int type;
    final String sessionId;

    SessionOpenRunnable(MainActivity activity, int type, String sessionId) {
        this.activity = activity;
        this.type = type;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        if (type == 0) {
            SessionHelper.startP2PSession(activity, sessionId, 0);
        } else if (type == 1) {
            SessionHelper.startTeamSession(activity, sessionId, 0);
        }
    }

}
