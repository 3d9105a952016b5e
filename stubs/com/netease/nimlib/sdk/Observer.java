// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk;

/** Receives the events of an observe... registration; called on the main looper. */
public interface Observer<T> {
    void onEvent(T t);
}
