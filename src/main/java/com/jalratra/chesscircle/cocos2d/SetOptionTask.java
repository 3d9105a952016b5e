/*
 * Saves whether an option is enabled by passing the flag to the DownloadVersionStore for the
 * context from ChatCache; nothing is reported back.
 */
package com.jalratra.chesscircle.cocos2d;

import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.user.DownloadVersionStore;

        /**
         * 设置选项
         */
        final class SetOptionTask implements Runnable {
            final boolean enabled;

            SetOptionTask(boolean enabled) {
                this.enabled = enabled;
            }

            @Override
            public void run() {
                DownloadVersionStore.getInstance(ChatCache.getContext()).setOptionEnabled(enabled);
            }
        }
