// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.common.media.audioplayer;

/** A sound file to play. */
public interface Playable {
    long getDuration();

    String getPath();
}
