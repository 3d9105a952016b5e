/*
 * Click handler that opens the activity's quit dialog for its game id, with the flag set to true.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.view.View;

class MuteOnClickListener  implements View.OnClickListener{

    final GameMessageActivity activity;

    MuteOnClickListener(GameMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showQuitDialog(activity.gameId, true);
    }
}
