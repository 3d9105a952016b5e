/*
 * Keeps process-wide hot-update state: a static flag that download code sets and callers check,
 * and a test of whether at least thirty minutes have passed since the saved update time.
 */
package com.jalratra.chesscircle.hotupdate;

import android.util.Log;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.hotupdate.prefs.HotUpdatePrefs;
import com.jalratra.chesscircle.util.TimeUtil2;
import com.jalratra.chesscircle.widget.ToastUtils;

public class HotUpdateState {
    private static boolean updating = false;
    private static int minIntervalSeconds = 30*60;

    public static void setUpdating(boolean enable){
        updating = enable;
    }

    public static boolean isUpdating() {
        // Checking the flag also shows a short "update in progress" toast, so callers give
        // feedback just by asking.
        if (updating) {
            ToastUtils.show(ChatCache.getContext(), R.string.game_updating_later, Toast.LENGTH_SHORT).show();
        }
        return updating;
    }

    public static boolean isUpdateDue() {
        long curTime = TimeUtil2.currentTimeMillis()/1000;//ms->s
        long oriTime = HotUpdatePrefs.getInstance(ChatCache.getContext()).getUpdateTime();
        // Compared in seconds: saved 1,000 and now 2,800 gives 1,800, exactly the 30*60 minimum,
        // so the update is due.
        boolean isUpdateDue =  (curTime - oriTime >= minIntervalSeconds) ? true : false;
        Log.d("HotUpdate","need:"+isUpdateDue);
        return isUpdateDue;

    }
}
