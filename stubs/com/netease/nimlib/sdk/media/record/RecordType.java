// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.media.record;

/** File format of a voice recording. */
public enum RecordType {
    AMR, AAC
}
