/*
 * Creates the audio cache, photo cache and app download directories, with any missing parents,
 * when they do not exist yet. Paths come from AudioFileUtil and CacheConstant, and each directory
 * is checked on its own, so an existing one does not skip the others.
 */
package com.jalratra.chesscircle.ui.format;

import android.content.Context;

import com.jalratra.chesscircle.util.AudioFileUtil;
import com.netease.nim.uikit.chesscircle.CacheConstant;

import java.io.File;

public class CacheDirs {

    public static void ensureCacheDirs(Context context) {
        File audioCacheDir = new File(AudioFileUtil.getCachePath(context));
        if (!audioCacheDir.exists()) {
            audioCacheDir.mkdirs();
        }
        File photoCacheDir = new File(CacheConstant.getHandCachePath());
        if (!photoCacheDir.exists()) {
            photoCacheDir.mkdirs();
        }
        File appDownloadDir = new File(CacheConstant.getAppDownloadPath());
        if (!appDownloadDir.exists()) {
            appDownloadDir.mkdirs();
        }
    }
}
