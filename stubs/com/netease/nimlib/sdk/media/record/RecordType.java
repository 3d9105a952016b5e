// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): only the members this app calls.
package com.netease.nimlib.sdk.media.record;

/** File format of a voice recording. */
public enum RecordType {
    AMR, AAC
}
