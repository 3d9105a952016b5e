/*
 * Uploads a saved hand for collection. It resolves path to a file through AudioFileUtil and parses
 * it as a HandRecord. The record goes to the shared mHandCollectAction with a CollectCallback,
 * which reports back to Lua through callbackId.
 */
package com.jalratra.chesscircle.cocos2d;

import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.util.AudioFileUtil;

import java.io.File;

        /**
         * 收藏
         */
        final class CollectTask implements Runnable {
            final String path;

            final int callbackId;

            CollectTask(String path, int callbackId) {
                this.path = path;
                this.callbackId = callbackId;
            }

            @Override
            public void run() {
                String filepath = AudioFileUtil.getFilePath(ChatCache.getContext(), path);
                File file = new File(filepath);
                // If the file is missing or does not parse, nothing is uploaded and the Lua
                // callback is never called.
                if (file.exists()) {
                    HandRecord record = AudioFileUtil.parseHandRecord(file);
                    if (record != null) {
                        PokerActivity.mHandCollectAction.uploadHand(record, false,
                                new CollectCallback(this));
                    }
                }
            }
        }
