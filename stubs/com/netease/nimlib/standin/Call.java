// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): the stand-in's own machinery.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/** A call whose work is done: its callback is answered on the main looper. */
final class Call<T> implements AbortableFuture<T> {
    private final T result;
    private final int code;
    private boolean aborted;

    private Call(T result, int code) {
        this.result = result;
        this.code = code;
    }

    static <T> Call<T> ok(T result) {
        return new Call<>(result, 0);
    }

    static <T> Call<T> fail(int code) {
        return new Call<>(null, code);
    }

    boolean failed() {
        return code != 0;
    }

    int code() {
        return code;
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        World.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (aborted) {
                    return;
                }
                if (code == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }
}
