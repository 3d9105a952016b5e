/*
 * Runnable posted to the UI thread after the team's game list loads. It restyles the game button
 * from the activity's list, reaching the activity through the callback that posted it.
 */
package com.jalratra.chesscircle.chat.session.activity;

import com.jalratra.chesscircle.R;

class GameButtonUpdater implements Runnable {

    final GameListCallback callback;

    GameButtonUpdater(GameListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null list counts as empty and shows the create background with no text. Otherwise the
        // in-progress background shows the count, so three games gives "3".
        if (callback.activity.gameList == null || callback.activity.gameList.size() == 0) {
            // 没有游戏
            callback.activity.gameButton.setBackgroundResource(R.drawable.btn_chatroom_game_create);
            callback.activity.gameButton.setText("");
        } else {
            // 显示游戏信息
            callback.activity.gameButton.setBackgroundResource(R.drawable.btn_chatroom_game_ing);
            callback.activity.gameButton.setText(String.valueOf(callback.activity.gameList.size()));
        }
    }
}
