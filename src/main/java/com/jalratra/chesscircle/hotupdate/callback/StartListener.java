/*
 * HotUpdateAction calls this once the progress dialog has closed after a successful update.
 */
package com.jalratra.chesscircle.hotupdate.callback;

/**
 * 游戏可以启动时回调（无需更新或更新完成）
 */
public interface StartListener {
    void onStart();
}
