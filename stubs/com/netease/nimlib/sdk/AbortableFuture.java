// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): only the members this app calls.
package com.netease.nimlib.sdk;

/** A call that can be abandoned before it answers: abort() drops the callback. */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
