// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk;

/** A call that can be abandoned before it answers: abort() drops the callback. */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
