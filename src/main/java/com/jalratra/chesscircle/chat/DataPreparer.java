/*
 * Rebuilds the NimUIKit data cache by clearing it and starting an asynchronous rebuild.
 */
package com.jalratra.chesscircle.chat;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.common.util.log.LogUtil;

/**
 * 预加载数据
 */

public class DataPreparer {
    private static final String LOG_TAG = DataPreparer.class.getSimpleName();

    public static void prepare() {
        // UIKit的数据缓存
        buildDataCache();
        LogUtil.i(LOG_TAG, "prepare data completed");
    }


    private static void buildDataCache() {
        NimUIKit.clearCache();
        // This returns before the rebuild finishes, so the completion logs that follow mark only
        // that the rebuild was started.
        DataCacheManager.buildDataCacheAsync();
        LogUtil.d(LOG_TAG, "build data cache completed");
    }
}
