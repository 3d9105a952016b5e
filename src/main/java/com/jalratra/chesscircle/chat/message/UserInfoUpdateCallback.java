/*
 * Handles the result of a user-info update. It logs the number of updated fields on success. On
 * failure with an exception, it shows a short toast and logs the exception message. It then
 * forwards every result to the caller's optional wrapper.
 */
package com.jalratra.chesscircle.chat.message;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.util.LogUtils;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.RequestCallbackWrapper;

import java.util.Map;

final class UserInfoUpdateCallback extends RequestCallbackWrapper<Void> {
    /**
     * The map sent to the server, kept only for its size in the success log.
     */
    final Map fields;
    final RequestCallbackWrapper wrapper;

    UserInfoUpdateCallback(Map fields, RequestCallbackWrapper wrapper) {
        this.fields = fields;
        this.wrapper = wrapper;
    }

    @Override
    public void onResult(int code, Void result, Throwable exception) {
        if (code == ResponseCode.RES_SUCCESS) {
            LogUtils.info(UserInfoUpdater.LOG_TAG, "update userInfo success, update fields count=" + fields.size());
        } else {
            // A failure code without an exception produces no toast and no log.
            if (exception != null) {
                ToastUtils.show(ChatCache.getContext(), R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                LogUtils.info(UserInfoUpdater.LOG_TAG, "update userInfo failed, exception=" + exception.getMessage());
            }
        }

        // callback
        if (wrapper != null) {
            // Forwarded after local handling, whatever the outcome.
            wrapper.onResult(code, result, exception);
        }
    }
}
